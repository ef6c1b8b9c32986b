/*
 * Content provider whose onCreate, run by Android at process start, keeps the Application in a
 * static field and starts ACRA with the default reporting config.
 */
package tech.belbedex.tracking_sdk.api.context

import android.app.Application
import org.acra.ktx.initAcra
import advertising.StubContentProvider
import startup.ReportingConfig

class TechTrackerContextProvider : StubContentProvider() {

    override fun onCreate(): Boolean {
        if (context is Application) {
            application = context as Application
            (context as Application).initAcra(ReportingConfig.Default)
        }
        return true
    }

    companion object {
        var application: Application? = null
    }
}
