// Stand-in for the role kotlinx.coroutines' StateFlow<Int> plays for the subscription-count flow (a marker here).
package state

interface CountableFlow
