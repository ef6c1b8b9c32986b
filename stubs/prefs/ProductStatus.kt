// Stand-in for the CRM SDK's shared-preferences holder (cloud.mindbox:mobile-sdk, named `prefs` in
// the tree; not served by Maven Central). The application hands it the SDK's preferences once.
package prefs

import android.content.SharedPreferences

object ProductStatus {
    var preferences: SharedPreferences? = null
}
