/*
 * Ends a player's life when a Compose effect is disposed: the player is released, then the pause
 * observer is detached from the lifecycle.
 */
package app.banner2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer

internal class ExoPlayerDisposable(val exoPlayer: ExoPlayer, val lifecycle: Lifecycle, val observer: ExoPlayerPauseObserver) : DisposableEffectResult {
    override fun dispose() {
        this.exoPlayer.release()
        this.lifecycle.removeObserver(this.observer)
    }
}
