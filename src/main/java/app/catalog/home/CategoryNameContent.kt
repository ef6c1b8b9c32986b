/*
 * Draws the category name as an uppercased title above the category's lines, using the custom
 * theme's typography and colors.
 */
package app.catalog.home

import P.N4_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import norneza.DiorCategoryWithLinesInfo
import app.theme.LocalCustomColors
import app.theme.LocalTypography

class CategoryNameContent(val banner: DiorCategoryWithLinesInfo) : (LazyGridItemScope, Composer, Int) -> Unit {
    override fun invoke(
        lazyItemScope: LazyGridItemScope,
        composer: Composer,
        int: Int
    ) {
        // When the composer allows skipping and the flags show nothing changed, the previous
        // output is kept and nothing is read or drawn.
        if ((int and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val bannerName = this.banner.category.name.uppercase()
            // A missing theme value stops composition with an exception instead of drawing
            // unstyled text.
            val composition = composer.consume(LocalTypography)
            if (composition == null) {
                throw java.lang.Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            }
            val composition2 = composer.consume(LocalCustomColors)
            if (composition2 == null) {
                throw java.lang.Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            }
            // Passes the uppercased name with 32 dp top and 16 dp bottom padding, the primary text
            // color and the title style.
            N4_2.b(
                bannerName,
                Modifier.padding(top = 32.dp, bottom = 16.dp),
                composition2.text.primary,
                0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composition.styles.title,
                composer,
                48, 0, 65528,
            )
        }
    }
}
