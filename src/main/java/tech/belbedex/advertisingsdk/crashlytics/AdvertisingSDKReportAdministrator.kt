/*
 * ACRA reporting administrator that lets a crash report be collected only when the exception's
 * printed stack trace mentions the tech.belbedex.advertisingsdk package.
 */
package tech.belbedex.advertisingsdk.crashlytics

import android.content.Context
import org.acra.builder.ReportBuilder
import org.acra.config.CoreConfiguration
import org.acra.config.ReportingAdministrator
import java.io.PrintWriter
import java.io.StringWriter

class AdvertisingSDKReportAdministrator: ReportingAdministrator {
    override fun enabled(config: CoreConfiguration): Boolean {
        super.enabled(config)
        return true
    }

    override fun shouldStartCollecting(
        context: Context,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder
    ): Boolean {
        // printStackTrace also prints causes, so a wrapped SDK exception still matches; a report
        // without an exception is not collected.
        return reportBuilder.exception?.let {
            val writer = StringWriter()
            it.printStackTrace(PrintWriter(writer))
            writer.toString().contains("tech.belbedex.advertisingsdk")
        } ?: false
    }
}
