/*
 * Composable function object that draws a titled brand ad carousel by passing its stored title,
 * texts, ad reference, items and click handler to CarouselSection.showTitledCarousel.
 */
package banner

import androidx.compose.runtime.Composer
import app.brandad.BrandAdItem
import catalog.DispatchShareRef
import app.changes.ChangedFlagsKt
import app.events.list.SelectionClickHandler

class BrandAdHeader(
    val title: String,
    val subtitle: String,
    val footer: String,
    val brandAd: DispatchShareRef,
    val items: ArrayList<BrandAdItem>,
    val onItemClick: SelectionClickHandler,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedIgnored: Int) {
        // Bit 1 is always set before the update, so changedFlags 6 becomes 7; the changedIgnored
        // argument never reaches the carousel.
        val updated = ChangedFlagsKt.update(changedFlags or 1)
        CarouselSection.showTitledCarousel(title, subtitle, footer, brandAd, items, onItemClick, composer, updated)
    }
}
