/*
 * Composes the pay area. It starts from f_2.a and adds a background in the theme's common primary
 * color with U_2.a. It then applies padding arguments 16, 0, 16, 16 through e_2.j and hands the
 * result, with the component, to DialogContent. The colors come from LocalCustomColors, so this
 * must run inside the custom theme.
 */
package app.orders.sbp

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import app.theme.CustomColors
import bridge.runComposable
import app.theme.LocalCustomColors
import app.graphics2.U_2
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j

class PayButtonContent(
    val component: VelriZaComponent,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 0x2 && composer.r()) {
            composer.w()
        } else {
            val fillWidth = f_2.a
            // Throws unless a CustomColors instance is provided through LocalCustomColors, so the
            // content must run inside the custom theme.
            val colors = composer.x(LocalCustomColors) as CustomColors?
                ?: throw Exception(
                    "CustomColors is not provided. Did you forget to apply CustomTheme?"
                )
            val background = androidx.compose.foundation.a_2.b(fillWidth, colors.common.primary, U_2.a)
            // One value feeds three of the four padding arguments; the second stays 0.
            val padding = 16f
            composer.runComposable { DialogContent(
                e_2.j(background, padding, 0f, padding, padding, 2),
                component,
            ) }
        }
    }
}
