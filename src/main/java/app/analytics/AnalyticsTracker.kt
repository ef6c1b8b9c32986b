/*
 * Declares the callbacks an analytics backend receives: screen views, plain events, events with an
 * optional key and value, errors, and lifecycle steps.
 */
package app.analytics

interface AnalyticsTracker {
    fun onScreenView(name: String)

    fun onEvent(event: String)

    fun onEventWithParams(
        event: String,
        key: String?,
        value: String?,
    )

    fun onError(event: String)

    fun onStop()
    fun onInit()

    fun onStart()
    fun onPause()
    fun onResume()
    fun onFlush()
    fun onClose()
}
