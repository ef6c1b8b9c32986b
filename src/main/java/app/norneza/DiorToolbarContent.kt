/*
 * Draws the toolbar's icon button, tinted with the theme's primary icon color, which it reads from
 * LocalCustomColors on each call that passes the flag check.
 */
package app.norneza

import androidx.compose.runtime.Composer
import app.banner2.IconButton
import app.functions.Function3
import app.theme.CustomColors
import app.theme.LocalCustomColors
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x

internal object DiorToolbarContent : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke3(logoScope: BoxScope, composer: Composer, v: Int) {
        // With v = 16, masking with 0x51 leaves 16, so r() decides; with v = 17 the mask leaves 17
        // and the button is always drawn.
        if ((v and 0x51) == 16 && composer.r()) {
            composer.w()
        } else {
            // A missing or null CustomColors throws here, so this content needs an ancestor that
            // provides LocalCustomColors.
            val colors = composer.x(LocalCustomColors) as CustomColors?
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            IconButton(null, 0, colors.icon.primary.value.toLong(), null, null, composer, 0, 27)
        }
    }
}
