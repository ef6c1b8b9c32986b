// Stand-in for the tracking SDK's app info (tech.belbedex tracking SDK, named `appinfo` in the
// tree; not in the tree and served by no registry): the app's context and bundle id.
package appinfo

import android.content.Context
import tech.belbedex.tracking_sdk.api.context.TechTrackerContextProvider
import tracker.TechTracker

object AppInfo {
    val context: Context? get() = TechTrackerContextProvider.application

    /** The bundle id set on the tracker, else the app's package name. */
    fun bundleId(): String? = TechTracker.bundleId ?: context?.packageName
}
