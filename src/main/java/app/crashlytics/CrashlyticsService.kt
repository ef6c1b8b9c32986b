/*
 * Abstracts crash reporting as keys, exceptions and logs; Holder keeps a mutable, nullable shared
 * instance.
 */
package app.crashlytics

interface CrashlyticsService {
    fun setCustomKey(key: String, value: String)
    fun recordException(exception: kotlin.Exception)
    fun log(message: String)

    object Holder {
        var instance: CrashlyticsService? = null
    }
}
