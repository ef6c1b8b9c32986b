/*
 * Builds an ExoPlayerPauseObserver for the player on each invoke and registers it on the lifecycle
 * read from lifecycleOwnerState at that moment. The returned ExoPlayerDisposable holds that same
 * player, lifecycle and observer.
 */
package app.banner2

import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.functions.Function1
import androidx.compose.runtime.getValue

// Attaches an observer for the player to the lifecycle of the current lifecycle owner.
internal class PlayerLifecycleEffect(
    private val lifecycleOwnerState: androidx.compose.runtime.k0_2<*>,
    private val player: ExoPlayer,
) : Function1<androidx.compose.runtime.H_2, ExoPlayerDisposable> {

    override fun invoke(disposableEffectScope: androidx.compose.runtime.H_2): ExoPlayerDisposable {
        val exoPlayer = player
        val observer = ExoPlayerPauseObserver(exoPlayer)
        val lifecycle = (lifecycleOwnerState.getValue() as androidx.lifecycle.LifecycleOwner).lifecycle
        lifecycle.addObserver(observer)
        return ExoPlayerDisposable(exoPlayer, lifecycle, observer)
    }
}
