/*
 * Draws one row item of two horizontal lists, picked by index. One is a gift card tile whose click
 * goes to the navigator. The other is a category chip whose selection follows the current value of
 * a shared holder.
 */
package app.giftcards

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chips.CategoryChip
import app.club.GiftCard
import app.club.GiftCardsContent
import app.contact.GiftCardItem
import app.text.localizedString
import app.toolbar.ToolbarCategoriesComponent
import app.toolbar.ToolbarCategoryItem

/**
 * Row item of the gift cards list; the first and the last card get no outer padding.
 */
@Composable
internal fun GiftCardRowContent(
    items: List<GiftCard>,
    index: Int,
    content: GiftCardsContent,
    component: CatalogNavigator
) {
    val itemContent = items[index]
    // Position is judged by equality with the first and last entries of content.giftCards, not by
    // index in items, so a differing items list or an equal duplicate card can change which tiles
    // drop their padding.
    val isFirst = itemContent == content.giftCards.firstOrNull()
    val isLast = itemContent == content.giftCards.lastOrNull()
    GiftCardItem(
        giftCard = itemContent,
        modifier = androidx.compose.foundation.layout.f_2.e(
            Modifier.padding(
                start = if (isFirst) 0.dp else 8.dp,
                end = if (isLast) 0.dp else 8.dp
            ),
            402f,
            0f,
            2
        ),
        onClick = { component.handleEvent(itemContent) }
    )
}

/**
 * Row item of the toolbar categories list, selected when its code matches the current one.
 */
@Composable
internal fun ToolbarCategoryRowContent(
    items: List<ToolbarCategoryItem>,
    index: Int,
    selectedCategoryCode: androidx.compose.runtime.k0_2<String>,
    component: ToolbarCategoriesComponent
) {
    val category = items[index]
    // Selection compares this chip's code with selectedCategoryCode.value on each composition, so
    // the chip whose code matches is marked selected.
    CategoryChip(
        selected = category.code == selectedCategoryCode.value,
        text = localizedString(category.title),
        onClick = { component.onCategoryClick(category) },
        modifier = Modifier.padding(horizontal = 4.dp)
    )
}
