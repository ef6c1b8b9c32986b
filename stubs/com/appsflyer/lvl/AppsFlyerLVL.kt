// Stand-in for the AppsFlyer licence-verification add-on (com.appsflyer.lvl, not served by the
// registry), which the AppsFlyer SDK's own classes implement and call. No Play licensing service
// runs here, so every check answers with a failure: the app counts as not verified.
package com.appsflyer.lvl

import android.content.Context

object AppsFlyerLVL {

    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)

        fun onLvlFailure(e: Exception?)
    }

    @JvmStatic
    fun checkLicense(nonce: Long, context: Context, listener: resultListener) {
        listener.onLvlFailure(IllegalStateException("Play licensing service is not available"))
    }
}
