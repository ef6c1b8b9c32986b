/*
 * Draws a delete icon tinted with the theme's main icon colour. Its layer alpha comes from an
 * AlphaLayerBlock that is kept across calls and rebuilt only when imageOffset changes.
 * imageState's value is also passed into the icon's modifier.
 */
package app.cart

import P.j2_2
import app.theme.CustomColors
import app.theme.LocalCustomColors
import androidx.compose.runtime.D
import androidx.compose.runtime.E
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.g
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x

class DeleteIconContent(val imageOffset: Float, val imageState: androidx.compose.runtime.m1_2<Float>, val imageRemoveState: androidx.compose.runtime.k0_2<Boolean>) : Function2<androidx.compose.runtime.h_2, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.h_2, changed: Int) {
        // Worked example: changed = 2 gives 2 and 0xb = 2, so drawing is skipped when r() is true.
        // With changed = 0 the icon is always drawn.
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.w()
        } else {
            val icon = H0.b_2.a(2131231293, composer, 0)
            val colors = composer.x(LocalCustomColors) as CustomColors?
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val iconColors = colors.icons
            val modifier = androidx.compose.ui.Modifier
            composer.L(915222051)
            val alpha: Float = imageOffset
            val alphaChanged: Boolean = composer.g(alpha)
            var layerBlock: Any? = composer.f()
            // A new block is built only when g reports a changed alpha or f() returns
            // Composer.Empty. Otherwise the cached block is reused, keeping the imageRemoveState
            // it was built with.
            if (alphaChanged || layerBlock == androidx.compose.runtime.Composer.Empty) {
                layerBlock = AlphaLayerBlock(alpha, imageRemoveState)
                composer.E(layerBlock)
            }
            @Suppress("UNCHECKED_CAST")
            val function = layerBlock as Function1<app.graphics2.G_2, Unit>
            composer.D()
            j2_2.a(icon, "Delete", androidx.compose.foundation.layout.f_2.n(h0.o_2.a(androidx.compose.ui.graphics.a_2.a(modifier, function), imageState.value), 36f, 14f), iconColors.main, composer, 56, 0)
        }
    }

}
