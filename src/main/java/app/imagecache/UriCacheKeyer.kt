/*
 * Keys a URI by its string form. For android.resource URIs it appends the night-mode bits of the
 * current configuration, so light and dark variants get separate keys.
 */
package app.imagecache

import android.content.ContentResolver
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.net.Uri
import imagerequest.ImageOptions

class UriCacheKeyer : CacheKeyer<Uri> {
    override fun key(data: Uri, options: ImageOptions): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${options.context.resources.configuration.uiMode and UI_MODE_NIGHT_MASK}"
        } else {
            data.toString()
        }
    }
}
