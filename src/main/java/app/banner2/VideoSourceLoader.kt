/*
 * MediaItem.fromUri builds the item from mediaUrl, and setMediaItem replaces whatever the player's
 * playlist held before play() is requested; nothing in invoke suspends.
 */
package app.banner2

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope

// Loads the media URL into the player and starts playback.
class VideoSourceLoader(
    private val player: ExoPlayer,
    private val mediaUrl: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mediaItem = androidx.media3.common.MediaItem.fromUri(mediaUrl)
        val exoPlayer: Player = player
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.play()
    }
}
