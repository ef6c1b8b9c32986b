/*
 * Runs action only for media item transitions with reason 0, media3's repeat reason; other reasons
 * are ignored.
 */
package app.banner2

import androidx.media3.common.MediaItem

class PlayerClickListener(
    private val action: () -> Unit,
) : androidx.media3.common.Player.Listener {

    override fun onMediaItemTransition(mediaItem: MediaItem?, i: Int) {
        if (i == 0) {
            action()
        }
    }
}
