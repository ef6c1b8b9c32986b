/*
 * Builds a lazy-grid item that shows the category name in upper case as a section title, styled
 * from the custom theme's typography and colors, with 32 dp above and 16 dp below.
 */
package app.norneza.category

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Locale
import norneza.NorneZaCategoryWithSubCategoryInfo
import app.theme.LocalCustomColors
import app.theme.LocalTypography

/**
 * Locale.ROOT keeps the upper-casing independent of the device language. Composing this item
 * outside the custom theme throws, because both the typography and the colors locals must be
 * provided.
 */
internal fun UppercaseTitleItem(
    category: NorneZaCategoryWithSubCategoryInfo,
): @Composable LazyGridItemScope.() -> Unit = {
    val title = category.category.name.uppercase(Locale.ROOT)
    val typography = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    val textStyle = typography.title.section
    val colors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    val textColors = colors.text
    Text(
        text = title,
        modifier = Modifier.padding(top = 32.dp, bottom = 16.dp),
        color = textColors.primary,
        style = textStyle,
    )
}
