/*
 * Builds the platform topics request, choosing how by the request type fixed at construction.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import topics.TopicsManagerImplCommon

internal class TopicsManagerAdapter(mTopicsManager: TopicsManager, private val requestType: Int) : TopicsManagerImplCommon(mTopicsManager) {

    /**
     * Type 1 sets both the SDK name and the record-observation flag on a new builder; any other
     * type defers to the inherited E0.
     */
    override fun E0(request: TopicsRequest): GetTopicsRequest = when (requestType) {
        1 -> GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation).build()
        else -> super.E0(request)
    }
}
