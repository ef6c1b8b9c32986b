/*
 * Pairs a Metrica reporter with a reported flag; the flag is volatile, so a write on one thread is
 * seen by reads on other threads.
 */
package crashreport

import metrica.MetricaReporter

class CrashReportState(
    val metricaReporter: MetricaReporter,
) {
    @Volatile
    var reported: Boolean = false
}
