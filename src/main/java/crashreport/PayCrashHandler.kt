/*
 * Handles uncaught exceptions by reporting crashes that involve Pay SDK code to Metrica, then
 * passing the exception to the previously installed handler. isPayCrash walks the cause chain and
 * classifies frames by the Pay package prefix. If reporting throws, reportHandlerFailure reports a
 * wrapped failure together with the original crash instead.
 */
package crashreport

import error.AppError
import metrica.MetricaReporter

class PayCrashHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
    private val metricaReporter: MetricaReporter
) : Thread.UncaughtExceptionHandler {
    /**
     * The finally block runs even if classification or reporting throws, so the default handler
     * still receives the crash. When there is no default handler, nothing follows the reporting.
     */
    override fun uncaughtException(thread: Thread, e: Throwable) {
        try {
            if (isPayCrash(e)) {
                metricaReporter.reportThrowable(e)
            }
        } catch (e1: Exception) {
            reportHandlerFailure(e1, e)
        } finally {
            defaultHandler?.uncaughtException(thread, e)
        }
    }

    /**
     * The parameter roles are the reverse of their names at the call site: e is the exception
     * thrown while reporting, and e1 is the original crash, whose frames are joined one per line
     * into the extra info.
     */
    private fun reportHandlerFailure(e: Exception, e1: Throwable) {
        val error = AppError.UncaughtError(e)
        val stackTrace = e1.stackTrace
        val stacktraceString = stackTrace.joinToString(
            separator = "\n",
        ) { line -> line.toString() }
        val moreInfo = mapOf(
            "uncaught_exception_stacktrace" to stacktraceString,
        )
        metricaReporter.report(error, moreInfo)
        metricaReporter.reportThrowable(e1)
    }

    companion object {
        // A crash counts when some throwable in the cause chain has Pay SDK frames,
        // unless the first run of Pay frames goes through the merchant callback.
        private fun isPayCrash(throwable: Throwable?): Boolean {
            var current = throwable
            while (current != null) {
                if (current.stackTrace.any { isPayFrame(it) }) {
                    val frames = current.stackTrace
                    // The last element is the outermost frame, where the thread's call chain
                    // began. An empty trace counts as triggered by Pay.
                    val top = frames.lastOrNull()
                    val triggeredByPay = top?.let(::isPayFrame) ?: true
                    if (!triggeredByPay) {
                        // The first contiguous run of Pay frames, counted from the innermost
                        // frame, is checked for the merchant callback class.
                        val payFrames = current.stackTrace
                            .asSequence()
                            .dropWhile { !isPayFrame(it) }
                            .takeWhile(::isPayFrame)
                            .toList()
                        val merchantFramePresent = payFrames.any {
                            it.className == "com.yandex.pay.core.analytics.api.crashmetrica.MerchantCallback"
                        }
                        if (!merchantFramePresent) return true
                    } else {
                        return true
                    }
                }

                // A cause equal to the current throwable ends the walk rather than looping
                // forever.
                current = current.cause.let {
                    if (it == current) null else it
                }
            }
            return false
        }

        private fun isPayFrame(element: StackTraceElement): Boolean {
            return element.className.startsWith("com.yandex.pay.")
        }
    }
}
