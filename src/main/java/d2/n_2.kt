package d2

import androidx.media3.common.MediaItem

/** media3 MediaItem under its minified name: a is MediaItem.fromUri. */
object n_2 {
    @JvmStatic
    fun a(uri: String): MediaItem = MediaItem.fromUri(uri)
}
