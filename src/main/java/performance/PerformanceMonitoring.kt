package performance

/**
 * Measures the app start with a performance trace: started with the root component, stopped once
 * it is first resumed; the screen shown is kept on the trace.
 */
interface PerformanceMonitoring {
    fun start()

    fun setScreen(screen: String)

    fun stopAppStartTrace()
}
