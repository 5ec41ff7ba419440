// Stand-in for a shrunk library name of Kotlin's one-argument function type (a Chartboost callback).
package functions

typealias ComputeFunction = (Any?) -> Any?
