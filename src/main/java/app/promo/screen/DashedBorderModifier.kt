/*
 * Composed modifier that draws a dashed border behind the content. Inside its own replace group it
 * reads density and CustomColors from the composition. It then builds a path effect with equal
 * dash and gap lengths, and hands the default input stroke color plus that stroke to
 * DashedBorderDraw.
 */
package app.promo.screen

import androidx.compose.ui.unit.Density
import android.graphics.DashPathEffect
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.C0_2
import app.theme.CustomColors
import app.theme.LocalCustomColors
import androidx.compose.ui.graphics.toComposePathEffect
import m0.h_2
import a1.V0
import kotlin.jvm.functions.Function3

object DashedBorderModifier : Function3<Modifier, Composer, Int, Modifier> {

    override fun invoke(
        invoke: Modifier,
        composer: Composer,
        gestureState: Int
    ): Modifier {
        var chain: Modifier = invoke
        composer.startReplaceGroup(-909032694)

        val density = composer.consume(C0_2.h_4) as Density
        val lineWidth = density.V0(1f)
        val segmentSize = density.V0(2f)
        // Dash and gap share one length and the phase is 0, so the pattern begins with a full
        // dash.
        val path = DashPathEffect(floatArrayOf(segmentSize, segmentSize), 0f)
        val stroke = path.toComposePathEffect()

        val colors = composer.consume(LocalCustomColors) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val color = colors.input.strokeDefault

        val draw = DashedBorderDraw(color, h_2(width = lineWidth, pathEffect = stroke))
        chain = chain.drawBehind { draw(this) }
        // The group has to end before returning, so it stays paired with the start at the top.
        composer.endReplaceGroup()
        return chain
    }
}
