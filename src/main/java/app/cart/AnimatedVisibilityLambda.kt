/*
 * Renders a price column with the primary amount and, when a secondary amount exists, a smaller
 * amount below it with a diagonal line drawn behind it in the given color. It runs as the content
 * of an animated-visibility block, but it never reads its scope, composer or flags arguments. Both
 * texts take their style and color from composition locals and throw if either is missing, so the
 * lambda must run inside the theme that provides them.
 */
package app.cart

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.LocalTypography
import app.theme.LocalCustomColors
import catalog2.Money
import kotlin.jvm.internal.Lambda

class AnimatedVisibilityLambda(
    val primary: Money,
    val secondary: Money?,
    val color: Color,
) : Lambda<Unit>(3),
    (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int,
    ) {
        // The column gets weight 0.33333334f with fill set, so it takes that share of the space
        // left after its siblings are measured.
        Column(with(y.q0_2.a) { Modifier.weight(0.33333334f, true) }) {
            AppText(
                text = primary.toString(),
                modifier = Modifier.padding(top = 2.dp),
                style =
                    (
                        LocalTypography.current
                            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    ).body.primary,
                color =
                    (
                        LocalCustomColors.current
                            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    ).text.primary,
            )
            // If secondary is null, nothing is emitted below the primary text; the spacer and the
            // second text appear only together.
            secondary?.let {
                Spacer(modifier = Modifier.height(2.dp))
                // DrawBehindLambda2 strokes the diagonal line across this text in the color this
                // lambda was built with.
                AppText(
                    text = it.toString(),
                    modifier = Modifier.drawBehind(DrawBehindLambda2(color)),
                    style =
                        (
                            LocalTypography.current
                                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                        ).caption.secondary,
                    color =
                        (
                            LocalCustomColors.current
                                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                        ).text.secondary,
                )
            }
        }
    }
}
