/*
 * Builds a row of clickable category labels: CategoryList hands AppRow one CategoryChip per
 * category, with scrolling off and 10dp vertical content padding, and every chip calls the same
 * callback with its own category.
 */
package app.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import catalog2.ToolbarCategory

/**
 * A null list still renders an empty AppRow, and chips appear in list order.
 */
@Composable
fun CategoryList(
    list: List<ToolbarCategory>?,
    onCategoryClick: (ToolbarCategory) -> Unit
) {
    val modifier = Modifier
    val padding = PaddingValues(vertical = 10.dp)
    AppRow(
        modifier = modifier,
        content = {
            list?.forEach { category ->
                CategoryChip(category = category, onCategoryClick = onCategoryClick)
            }
        },
        scrollEnabled = false,
        contentPadding = padding
    )
}

@Composable
fun CategoryChip(
    category: ToolbarCategory,
    onCategoryClick: (ToolbarCategory) -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes after clickable, so the 6dp around the text is part of the click area. Both
    // theme lookups throw at composition if their local is null.
    Text(
        category.name,
        modifier = modifier
            .wrapContentSize()
            .clickable(onClick = { onCategoryClick(category) })
            .padding(6.dp),
        color = (LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
        style = (LocalTypography.current ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.h6Medium
    )
}
