/*
 * Shows the banners as a pager inside one grid item. The page count is read from the list size
 * through DelegateInvoker kind 0, and LayoutMeasureFunction measures the pager 32dp wider. A
 * banner click sends its url to the link handler.
 */
package app.catalog.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import catalog2.Banner
import app.ui.banner.BannerPager

class ProductListItemContent(private val items: List<Banner>, private val onClick: LinkClickHandler) : Function3<LazyGridItemScope, Composer, Int, Unit> {
	override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) {
		val composer = p2
		val changed = p3

		// The masked flags equal 16 only when nothing changed, so the item is skipped only while
		// the composer is also skipping.
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			// The pager starts on page 0 and reads items.size each time it needs the page count.
			val pagerState = rememberPagerState(0, DelegateInvoker(0, items) as () -> Int, composer, 0, 3)

			val modifier = Modifier.layout(LayoutMeasureFunction)

			composer.startReplaceableGroup(-1756099555)

			val handler = onClick
			val invalid = composer.changed(handler)
			var remembered = composer.rememberedValue()
			// The click callback is rebuilt only when the handler changes or nothing is remembered
			// yet, so recompositions reuse one instance.
			if (invalid || remembered === Composer.Empty) {
				remembered = MultiActionLambda(0, handler)
				composer.updateRememberedValue(remembered)
			}
			val onBannerClick = remembered as Function1<Banner, Any?>
			composer.endReplaceableGroup()
			BannerPager(
				items,
				pagerState,
				modifier,
				null,
				onBannerClick,
				null,
				null,
				null,
				composer,
				3080,
				224,
			)
		}
	}
}
