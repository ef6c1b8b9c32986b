// Stand-in for the listener of Xiaomi's GetApps install-referrer client (com.miui.referrer, not
// served by the registry), which the AppsFlyer SDK's classes implement. The client itself is not
// here, so the SDK finds no GetApps store, as on any device without it.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}
