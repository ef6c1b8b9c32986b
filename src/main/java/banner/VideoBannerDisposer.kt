/*
 * Rewinds the given ExoPlayer to the start of its current item.
 */
package banner

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.VideoBannerDisposer(player: ExoPlayer) {
    player.seekTo(0)
}
