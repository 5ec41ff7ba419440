/*
 * Request value carrying a record-observation flag plus a fixed ads SDK name; equality, hashing
 * and text all use both fields.
 */
package topics

internal class TopicsRequest constructor(val shouldRecordObservation: Boolean) {

    val adsSdkName = "com.google.android.gms.ads"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsRequest) return false
        return adsSdkName == other.adsSdkName && shouldRecordObservation == other.shouldRecordObservation
    }

    override fun hashCode(): Int {
        var result = adsSdkName.hashCode()
        // The usual 31-multiplier combine: the name's hash times 31, plus the Boolean's hash.
        result = 31 * result + shouldRecordObservation.hashCode()
        return result
    }

    /**
     * The text label differs from the class name, so logs show it as a get-topics request.
     */
    override fun toString() = "GetTopicsRequest: " +
            "adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
}
