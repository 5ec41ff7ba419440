// Stand-in for the shrunk name of ads-adservices' TopicsManagerImplCommon with its request conversion
// (convertRequest, internal in the library) open as E0; the rest is the served class.
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager

internal open class TopicsManagerImplCommon(mTopicsManager: TopicsManager) :
    androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon(mTopicsManager) {

    /** convertRequest: the plain request names the SDK only */
    open fun E0(request: TopicsRequest): GetTopicsRequest =
        GetTopicsRequest.Builder().setAdsSdkName(request.adsSdkName).build()
}
