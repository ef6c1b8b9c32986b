/*
 * Wraps two captured values as a no-argument callback picked by variant.
 */
package app.catalog

import app.analytics.AnalyticsTracker
import app.state.FilterComponentState
import app.tasks.DefaultUncaughtExceptionHandler
import app.tasks.TaskHandle

class ResetClickAction(
    private val first: Any?,
    private val variant: Int,
    private val second: Any?,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            // Logs event 0 before the presenter is dismissed.
            0 -> {
                (first as AnalyticsTracker).track(0)
                (second as FilterPresenter).dismiss()
            }

            else -> {
                (second as FilterComponentState).release()
                // The state is released before its task handle is passed to
                // DefaultUncaughtExceptionHandler.handle.
                DefaultUncaughtExceptionHandler.handle(first as TaskHandle)
            }
        }
    }
}
