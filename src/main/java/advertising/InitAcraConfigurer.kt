/*
 * Configures ACRA crash reporting. It reads build config from CrashReportSender and formats
 * reports as JSON. It also hands crashes to Android's default handler and attaches the HTTP sender
 * settings from HttpSenderConfigurer.
 */
package advertising

import org.acra.config.CoreConfigurationBuilder
import org.acra.config.httpSender
import org.acra.data.StringFormat

object InitAcraConfigurer : (CoreConfigurationBuilder) -> Unit {

    override fun invoke(configBuilder: CoreConfigurationBuilder) {
        configBuilder.apply {
            buildConfigClass = CrashReportSender::class.java
            reportFormat = StringFormat.JSON
            alsoReportToAndroidFramework = true
        }

        configBuilder.httpSender(HttpSenderConfigurer)
    }


}
