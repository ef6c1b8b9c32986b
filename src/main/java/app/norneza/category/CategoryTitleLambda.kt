/*
 * Draws one subcategory heading in a lazy grid cell, using the theme's h4Medium title style and
 * primary text color, with 32 dp of padding above and 16 dp below.
 */
package app.norneza.category

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.AppTypography
import app.theme.LocalTypography
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import material.AppText
import kotlin.Unit

public class CategoryTitleLambda(private val title: String?) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    public override fun invoke(itemScope: LazyGridItemScope, composer: Composer, changed: Int) {
        // The body is skipped only when the masked change flags equal 16 and the composer allows
        // skipping; otherwise the heading is drawn again.
        if ((changed and 0x51) != 16 || !composer.skipping) {
            var text = this.title
            // A null title renders as empty text rather than failing.
            if (text == null) {
                text = ""
            }
            // Both theme lookups throw when no enclosing theme has provided the value, so this
            // cell must be composed inside the app's theme.
            val typography = composer.consume(LocalTypography) as AppTypography?
            if (typography == null) {
                throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            }
            val style = typography.title.h4Medium
            val colors = composer.consume(LocalCustomColors) as CustomColors?
            if (colors == null) {
                throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            }
            val textColors = colors.text
            AppText(
                text,
                Modifier.padding(top = 32.dp, bottom = 16.dp),
                textColors.primary,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                composer,
                48,
                0,
                65528
            )
            // Returning here keeps the skipToGroupEnd call below for the skip path alone.
            return
        }
        composer.skipToGroupEnd()
    }

}
