/*
 * Forwards the button settings captured at construction, together with the composer, to L.f0_2.a
 * each time it is invoked. The flags passed along are always K.n_2.d(7). Y0.b_2.a_6 is read in the
 * initializer and again before every forward.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function0
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CornerBasedShape

class ButtonLambda(
    val onClick: Function0<Unit>,
    val modifier: Modifier.Companion,
    val interactionSource: MutableInteractionSource,
    val shape: CornerBasedShape,
    val backgroundColor: Long,
    val contentColor: Long,
    val colors: L.E_2,
    changedBits: Int
) : (Composer, Int) -> Unit {

    init {
        // Reads the shared content lambda; the value itself is not used.
        Y0.b_2.a_6
    }

    override fun invoke(composer: Composer, changed: Int) {
        val flags = K.n_2.d(7)
        Y0.b_2.a_6
        // Arguments go in constructor order, followed by the composer and the flags.
        L.f0_2.a(
            onClick,
            modifier,
            interactionSource,
            shape,
            backgroundColor,
            contentColor,
            colors,
            composer,
            flags
        )
    }
}
