/*
 * Holds every argument of one Slider call, plus the caller's changed flags, so the composer can
 * invoke it later and repeat that exact call; Slider stores it after its body has run.
 */
package app.scroll

import u.Y_2
import androidx.compose.runtime.h_2 as Composer
import androidx.compose.foundation.interaction.MutableInteractionSource

// Runs Slider again with the captured arguments when its scope recomposes.
class SliderContentLambda(
    @JvmField val modifier: androidx.compose.ui.e_2,
    @JvmField val orientation: Y_2,
    @JvmField val state: SliderState,
    @JvmField val minThumbSize: Float,
    @JvmField val interactionSource: MutableInteractionSource?,
    @JvmField val thumb: Z.b_2,
    @JvmField val onScrollTo: ((Float) -> Unit)?,
    @JvmField val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The flags parameter is ignored; the stored changed value with bit 0 set, passed through
        // K.n_2.d, becomes the rerun's changed argument.
        Slider(
            modifier, orientation, state,
            minThumbSize, interactionSource, thumb, onScrollTo,
            composer, K.n_2.d(changed or 1)
        )
    }
}
