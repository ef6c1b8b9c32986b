/*
 * ACRA reporting administrator that always stays enabled but lets a report be collected only when
 * it carries an exception whose printed stack trace mentions the tracking SDK package.
 */
package tech.belbedex.tracking_sdk.internal.crashlytics

import android.content.Context
import org.acra.builder.ReportBuilder
import org.acra.config.CoreConfiguration
import org.acra.config.ReportingAdministrator
import java.io.PrintWriter
import java.io.StringWriter

internal class TrackingSDKReportAdministrator : ReportingAdministrator {
    override fun enabled(config: CoreConfiguration): Boolean {
        super.enabled(config)
        return true
    }

    override fun shouldStartCollecting(context: Context, config: CoreConfiguration, reportBuilder: ReportBuilder): Boolean {
        if (reportBuilder.exception != null) {
            val stringWriter = StringWriter()
            reportBuilder.exception?.printStackTrace(PrintWriter(stringWriter))
            // The printed trace includes cause sections, so a match in any cause counts; matching
            // is case-sensitive.
            return stringWriter.toString().contains("tech.belbedex.tracking_sdk", false)
        }
        return false
    }

    companion object {
        const val TAG = "TrackingSDKReport"
    }
}
