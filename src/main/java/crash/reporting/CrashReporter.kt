/*
 * Adds an Application extension that builds a configuration from a ConfigBuilder lambda and starts
 * CrashReporter with it. An ACRA configuration error is logged, and reporting is not started.
 */
package crash.reporting

import android.app.Application
import app.dispatch.ConfigBuilder
import crash.core.CrashReporter
import org.acra.config.ACRAConfigurationException

fun Application.initCrashReporter(initializer: ConfigBuilder.() -> Unit) {
    val builder = ConfigBuilder().apply(initializer)
    try {
        CrashReporter.start(this, builder.build())
    } catch (e: ACRAConfigurationException) {
        CrashReporter.logger.d(CrashReporter.tag, "Configuration Error - ACRA not started.", e)
    }
}
