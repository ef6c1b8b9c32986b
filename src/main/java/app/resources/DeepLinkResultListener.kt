/*
 * Routes AppsFlyer deep link results to the activity's root component. Only FOUND results with a
 * non-empty deep link value are handled. Values starting with any prefix in
 * DeeplinkSchemes.SCHEMES go to handleWeblinkData, and the rest go to handleOneLinkData, each with
 * its deferred flag.
 */
package app.resources

import app.deeplink2.DeeplinkSchemes
import app.deeplink2.OneLinkData
import app.deeplink2.WeblinkData
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.valnodor.mobileapp.MainActivity

class DeepLinkResultListener(val activity: MainActivity) : DeepLinkListener {

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        if (deepLinkResult.status == DeepLinkResult.Status.FOUND) {
            deepLinkResult.deepLink?.let { deepLink ->
                val deeplinkValue = deepLink.deepLinkValue
                // A null isDeferred counts as not deferred.
                val isDeferred = deepLink.isDeferred == true

                if (!deeplinkValue.isNullOrEmpty()) {
                    if (DeeplinkSchemes.SCHEMES.any { deeplinkValue.startsWith(it) }) {
                        activity.rootComponent.handleWeblinkData(WeblinkData(deeplinkValue, isDeferred))
                    } else {
                        activity.rootComponent.handleOneLinkData(OneLinkData(deeplinkValue, isDeferred))
                    }
                }
            }
        }
    }
}
