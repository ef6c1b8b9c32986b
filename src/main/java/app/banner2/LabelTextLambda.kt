/*
 * Draws a one-line text label in the captured color and style, and skips drawing when the composer
 * reports nothing has changed.
 */
package app.banner2

import P.N4_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

class LabelTextLambda(
    private val text: String,
    private val modifier: Modifier,
    private val color: Long,
    private val textStyle: TextStyle,
) :Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // Changed bits 0xb equal to 2 with a skipping composer means no input changed, so the
        // previous output is kept.
        if ((changed and 0xb) == 2 && composer?.skipping == true) {
            composer.skipToGroupEnd()
        } else {
            // Single-line label
            N4_2.b(text, modifier, color, 0L, null, 0L, null, null, 0L, 0, false, 1, 0, null, textStyle, composer, 0, 3072, 57336)
        }
    }
}
