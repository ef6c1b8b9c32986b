// Stand-in for com.yandex.runtime.image.ImageProvider (Yandex MapKit runtime, not served by Maven
// Central): names the drawable a map object shows; nothing is decoded.
package com.yandex.runtime.image

import android.content.Context

class ImageProvider private constructor(val context: Context?, val resourceId: Int, val isCacheable: Boolean) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun fromResource(context: Context?, resourceId: Int, cacheable: Boolean = false): ImageProvider =
            ImageProvider(context, resourceId, cacheable)
    }
}
