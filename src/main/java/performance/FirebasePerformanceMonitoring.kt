/*
 * Keeps at most one app-start trace. start() creates and starts it, setScreen tags it, and
 * stopAppStartTrace() stops it and drops it. Every method is synchronized on the instance.
 */
package performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class FirebasePerformanceMonitoring : PerformanceMonitoring {
    private var appStartTrace: Trace? = null

    @Synchronized
    override fun start() {
        // A second call to start() keeps the running trace instead of starting another.
        if (appStartTrace != null) return
        appStartTrace = FirebasePerformance.getInstance().newTrace("app_start").apply { start() }
    }

    @Synchronized
    override fun setScreen(screen: String) {
        // Before start() or after the stop, the screen value is dropped.
        appStartTrace?.putAttribute("screen", screen)
    }

    // Later calls do nothing until start() begins a new trace.
    @Synchronized
    override fun stopAppStartTrace() {
        appStartTrace?.stop()
        appStartTrace = null
    }
}
