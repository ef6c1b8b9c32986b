package app.error.retry

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.product3.BonusesAndGift

/**
 * Restart lambda for the gift list section.
 *
 * Delegates rendering to [ProductGifts].
 *
 * @property modifier Modifier applied to the section container.
 * @property products Gift entries for the section.
 */
class ProductSectionContent(
    flags: Int,
    private val modifier: Modifier,
    private val products: List<BonusesAndGift.Gift>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Named arguments keep products and modifier matched to ProductGifts's parameters regardless
        // of their declared order.
        ProductGifts(
            gifts = products,
            modifier = modifier,
        )

    }

}
