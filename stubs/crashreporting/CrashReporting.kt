// Stand-in for the tracking SDK's crash-reporter start (tech.belbedex tracking SDK, named
// `crashreporting` in the tree; not in the tree and served by no registry): starts ACRA with the
// given configuration.
package crashreporting

import android.app.Application
import org.acra.config.CoreConfigurationBuilder
import org.acra.ktx.initAcra

fun initCrashReporter(application: Application, configure: (CoreConfigurationBuilder) -> Unit) {
    application.initAcra(configure)
}
