/*
 * A shared function object that passes P.j2_2.a a drawable obtained through H0.b_2.a for
 * R.drawable.corporate_fare, a null second argument, a Modifier built with 8.0f as its first
 * value, and the primary icon color from CustomColors; ShopIconHolder wraps the single instance.
 */
package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.R
import app.theme.CustomColors
import app.theme.LocalCustomColors
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j

class ShopIconContent(): Lambda<Unit>(arity = 2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Masking changed with 0b1011: changed 2 leaves 2, so composer.r() decides, while changed
        // 3 leaves 3 and always runs the body.
        if ((changed and 0b1011) != 0b0010 || !composer.r()) {
            P.j2_2.a(
                H0.b_2.a(R.drawable.corporate_fare, composer, 0),
                null,
                androidx.compose.foundation.layout.e_2.j(Modifier, 8.0f, 0.0f, 0.0f, 0.0f, 14),
                (composer.x(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                ).icon.primary,
                composer,
                440,
                0
            )
        } else {
            composer.w()
        }
    }
    companion object {
        val instance = ShopIconContent()
    }
}
