/*
 * Fills a LazyListScope with skeleton cards to show while real card data is absent. Only the size
 * of cardList matters, because the item lambda ignores each value. Each item holds its own spacing
 * and a fixed-width column, so the gaps scroll together with the card.
 */
package app.error.retry

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Lazy row content that renders one shimmering placeholder card per entry of [cardList].
 *
 * Every card is preceded by a horizontal spacer, and the last card is followed by one.
 */
class CardRowLazyContent(private val cardList: List<Int>) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val cards = cardList
        // With three entries, items 0 and 1 carry only a leading 16dp gap, while item 2 carries
        // both a leading and a trailing gap, so both ends of the row get equal 16dp margins.
        lazyListScope.itemsIndexed(cards) { index, _ ->
            Spacer(Modifier.width(16.dp))
            Column(
                modifier = Modifier.width(264.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ShimmerBlock(height = 276.dp, style = ShimmerStyle.Card)
                Spacer(Modifier.height(12.dp))
                ShimmerBlock(width = 129.dp, height = 20.dp, style = ShimmerStyle.Card)
                Spacer(Modifier.height(8.dp))
                ShimmerBlock(width = 212.dp, height = 40.dp, style = ShimmerStyle.Card)
                Spacer(Modifier.height(16.dp))
                ShimmerBlock(width = 64.dp, style = ShimmerStyle.Card)
                Spacer(Modifier.height(20.dp))
            }
            // An empty list emits no items, so no trailing gap appears.
            if (index == cards.lastIndex) {
                Spacer(Modifier.width(16.dp))
            }
        }
    }

}
