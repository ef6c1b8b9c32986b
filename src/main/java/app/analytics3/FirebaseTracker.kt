/*
 * Sends analytics events to Firebase Analytics, converting parameters into a Bundle. The
 * FirebaseAnalytics instance is obtained lazily from the given context on the first track call.
 */
package app.analytics3

import analytics3.AnalyticsEvent
import analytics3.AnalyticsProvider
import analytics3.Param
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker(private val context: Context) : AnalyticsTracker {

    override val provider: AnalyticsProvider = AnalyticsProvider.Firebase

    private val analytics by lazy { FirebaseAnalytics.getInstance(context) }

    override fun track(event: AnalyticsEvent) {
        // Null or empty params produce a null bundle, so the event is logged without parameters.
        val bundle = event.params?.takeIf { it.isNotEmpty() }?.let {
            Bundle().apply {
                for ((key, param) in it) {
                    // Ints are stored as Long, booleans and maps as their toString text, and
                    // string lists are joined by joinValues.
                    when (param) {
                        is Param.StringParam -> putString(key, param.value)
                        is Param.IntParam -> putLong(key, param.value.toLong())
                        is Param.BooleanParam -> putString(key, param.value.toString())
                        is Param.LongParam -> putLong(key, param.value)
                        is Param.DoubleParam -> putDouble(key, param.value)
                        is Param.StringListParam -> putString(key, Param.StringListParam.joinValues(param.value))
                        is Param.MapParam -> putString(key, param.value.toString())
                    }
                }
            }
        }
        analytics.logEvent(event.name, bundle)
    }
}
