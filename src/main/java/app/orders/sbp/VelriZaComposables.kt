/*
 * Holds one composable lambda, built with Z.b_2 around BankIconContent, that draws
 * R.drawable.icn_navigate_arrow_forward. The icon gets a modifier built from 8f through e_2.j and
 * is given the theme's icon.primary color from LocalCustomColors. Reading that color throws when
 * no CustomColors are provided.
 */
package app.orders.sbp

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.CustomColors
import app.theme.LocalCustomColors
import com.valnodor.mobileapp.R
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j

object VelriZaComposables {
    /**
     * Created once when the object loads, so every caller shares this single lambda instance.
     */
    val bankIconContentLambda = Z.b_2(
        2124256715,
        BankIconContent,
        false
    )

    object BankIconContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // The drawing is skipped only when changed masked with 0xb equals 0x2 and composer.r()
            // is true.
            if ((changed and 0xb) == 0x2 && composer.r()) {
                composer.w()
            } else {
                // Throws when no CustomColors instance is provided through LocalCustomColors, so
                // this must run inside a theme that supplies them.
                P.j2_2.a(
                    H0.b_2.a(
                        R.drawable.icn_navigate_arrow_forward,
                        composer,
                        0x0
                    ), null,
                    e_2.j(
                        Modifier,
                        8f,
                        0f,
                        0f,
                        0f,
                        0xe
                    ), (composer.x(LocalCustomColors) as CustomColors?
                        ?: throw Exception(
                            "CustomColors is not provided. Did you forget to apply CustomTheme?"
                        )).icon.primary,
                    composer,
                    440,
                    0
                )
            }
        }
    }
}
