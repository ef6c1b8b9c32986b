/*
 * Holds the same arguments as SliderContentLambda and replays one Slider call with them; Slider
 * stores this one on the path where its body was skipped.
 */
package app.scroll

import u.Y_2
import androidx.compose.runtime.h_2 as Composer
import androidx.compose.foundation.interaction.MutableInteractionSource

// Runs Slider again with the captured arguments when a skipped scope recomposes.
class SliderContentLambdaCopy(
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
        // The composer given to invoke is used, but flags is not; bit 0 is forced on in the stored
        // changed value before K.n_2.d turns it into the rerun's changed argument.
        Slider(
            modifier, orientation, state,
            minThumbSize, interactionSource, thumb, onScrollTo,
            composer, K.n_2.d(changed or 1)
        )
    }
}
