/*
 * In the provider's onCreate it logs the process name. Only when the context is an Application
 * does it publish that context through the companion and start ACRA with InitAcraConfigurer.
 */
package tech.belbedex.advertisingsdk

import advertising.InitAcraConfigurer
import advertising.StubContentProvider
import android.app.Application
import android.os.Build
import android.util.Log
import org.acra.ktx.initAcra

/**
 * Stores the application and initializes crash reporting when the provider is created.
 */
public class AdvertisingSDKContextProvider : StubContentProvider() {

    override fun onCreate(): Boolean {
        Log.d(
            "SAContextProvider",
            "[AdvertisingSDKContextProvider] Attached process: " + runCatching {
                // Application.getProcessName exists from API 28, so older versions log the package
                // name instead. runCatching turns any failure into null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Application.getProcessName()
                } else {
                    context?.packageName
                }
            }.getOrNull()
        )
        (context as? Application)?.also {
            application = it
            it.initAcra(InitAcraConfigurer)
        }
        return true
    }

    public companion object {

        /**
         * Stays null until onCreate runs with an Application context.
         */
        public var application: Application? = null
            private set
    }
}
