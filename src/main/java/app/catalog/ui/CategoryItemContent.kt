/*
 * Draws one grid cell of a banner list: the banner at the given index becomes a cropped remote
 * image that fills the cell. A click passes that banner's url to the link handler through
 * ItemClickAction kind 0.
 */
package app.catalog.ui

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import catalog2.Banner
import app.ui.image.RemoteImage

class CategoryItemContent(private val items: List<Banner>, private val onClick: LinkClickHandler) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
	override fun invoke(p1: LazyGridItemScope, p2: Int, p3: Composer, p4: Int) {
		val itemScope = p1
		val index = p2
		val composer = p3
		val changedFlags = p4

		var changed = changedFlags
		// Mask 6 holds the item scope's change state; when it is unknown, the composer is asked
		// and 4 (changed) or 2 (unchanged) is recorded.
		if ((changed and 6) == 0) {
			changed = changed or (if (composer.changed(itemScope)) 4 else 2)
		}

		if ((changed and 0x30) == 0) {
			changed = changed or (if (composer.changed(index)) 32 else 16)
		}

		// With both arguments unchanged, the masked flags equal 146 (128 + 16 + 2) and the body
		// may be skipped.
		if (composer.shouldExecute((changed and 0x93) != 146, changed and 1)) {
			// The index must lie within items, otherwise the lookup throws.
			val item = items[index]

			composer.startReplaceableGroup(1394973302)

			RemoteImage(
				item.contentUrl,
				null,
				Modifier.fillMaxSize().clickable(onClick = ItemClickAction(onClick, 0, item)),
				ContentScale.Crop,
				null,
				composer,
				1572912,
				952,
			)

			composer.endReplaceableGroup()
		} else {
			composer.skipToGroupEnd()
		}
	}
}
