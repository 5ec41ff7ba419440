/*
 * Pairs an optional influence id with its OneSignal influence channel.
 */
package app.influence

import com.onesignal.influence.domain.OSInfluenceChannel

class InfluenceEntry(val influenceId: String?, val channel: OSInfluenceChannel)
