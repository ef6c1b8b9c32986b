/*
 * Lifecycle observer that stops, rather than pauses, the player on ON_PAUSE; every other lifecycle
 * event is ignored.
 */
package app.banner2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class ExoPlayerPauseObserver(val exoPlayer: ExoPlayer) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            this.exoPlayer.stop()
        }
    }
}
