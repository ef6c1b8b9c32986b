/*
 * Defines a row-scope composable lambda that shows one text, loaded by H0.e_2.b from a fixed id.
 * The text uses the body.medium style and the color common.goldGradientEnds.
 */
package app.banner2

import P.N4_2
import androidx.compose.runtime.Composer
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x

@JvmField
val textButtonLambda: Z.b_2 =
    Z.b_2(
        -824846991,
        object : Function3<RowScope, Composer, Int, Unit> {
            override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
                // 0x51 keeps bits 0, 4 and 6. The text is drawn unless the masked value is 16 (bit
                // 4 alone) and r() also returns true.
                if (changed and 0x51 != 16 || !composer.r()) {
                    val text = H0.e_2.b(2131951865, composer)
                    // Typography and colors must both be provided, or an Exception is thrown
                    // before any text is drawn.
                    val styles = composer.x(LocalTypography) as AppTypography?
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    val style = styles.body.medium
                    val customColors = composer.x(LocalCustomColors) as CustomColors?
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    N4_2.b(text, null, customColors.common.goldGradientEnds, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
                } else {
                    composer.w()
                }
            }
        },
        false
    )
