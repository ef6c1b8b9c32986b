/*
 * Sends analytics events to AppMetrica, passing each parameter's raw value, except string lists,
 * which are joined into one string by Param.StringListParam.joinValues.
 */
package app.analytics3

import analytics3.AnalyticsEvent
import analytics3.AnalyticsProvider
import analytics3.Param
import io.appmetrica.analytics.AppMetrica

class AppMetricaTracker : AnalyticsTracker {

    override val provider: AnalyticsProvider = AnalyticsProvider.AppMetrica

    override fun track(event: AnalyticsEvent) {
        // Null or empty params yield null, so the event is reported by name only; otherwise the
        // keys are kept and only the values are converted.
        val params = event.params
            ?.takeIf { it.isNotEmpty() }
            ?.mapValues { (_, param) ->
                when (param) {
                    is Param.StringParam -> param.value
                    is Param.IntParam -> param.value
                    is Param.BooleanParam -> param.value
                    is Param.LongParam -> param.value
                    is Param.DoubleParam -> param.value
                    is Param.StringListParam -> Param.StringListParam.joinValues(param.value)
                    is Param.MapParam -> param.value
                }
            }
        AppMetrica.reportEvent(event.name, params)
    }
}
