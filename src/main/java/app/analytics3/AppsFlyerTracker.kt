/*
 * Sends analytics events to AppsFlyer through the shared AppsFlyerLib instance, using the context
 * given at construction. Parameters are converted to plain values, and delivery failures come back
 * through a listener that logs them under the "AppsFlyer" tag.
 */
package app.analytics3

import analytics3.AnalyticsEvent
import analytics3.AnalyticsProvider
import analytics3.Param
import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import logging.LogTags

class AppsFlyerTracker(
    private val context: Context
) : AnalyticsTracker {

    override val provider: AnalyticsProvider = AnalyticsProvider.AppsFlyer

    private val logger: LogTags = LogTags.withTag("AppsFlyer")

    /**
     * Success is ignored; only errors are logged, with the code and description supplied by the
     * library.
     */
    private val requestListener: AppsFlyerRequestListener = object : AppsFlyerRequestListener {
        override fun onSuccess() {}
        override fun onError(errorCode: Int, errorDescription: String) {
            logger.e("AppsFlyer event failed to be sent: Error code: $errorCode Error description: $errorDescription")
        }
    }

    override fun track(event: AnalyticsEvent) {
        // Int values are widened to Long and booleans are sent as strings such as "true"; null or
        // empty params give null.
        val params = event.params
            ?.takeIf { it.isNotEmpty() }
            ?.mapValues { (_, param) ->
                when (param) {
                    is Param.StringParam -> param.value
                    is Param.IntParam -> param.value.toLong()
                    is Param.BooleanParam -> param.value.toString()
                    is Param.LongParam -> param.value
                    is Param.DoubleParam -> param.value
                    is Param.StringListParam -> Param.StringListParam.joinValues(param.value)
                    is Param.MapParam -> param.value
                }
            }
        AppsFlyerLib.getInstance()
            .logEvent(context, event.name, params, requestListener)
    }
}
