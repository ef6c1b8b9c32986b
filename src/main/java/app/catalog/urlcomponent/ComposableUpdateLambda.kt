/*
 * Restarts one of four composables by kind, casting first and second to that composable's
 * arguments. It passes on the stored changed flags with bit 1 set, so the callee is forced to run.
 * Kind 0 redraws the URL content, 1 the shops pull-to-refresh, 2 a review item, and any other kind
 * the dialog, whose arguments come modifier first.
 */
package app.catalog.urlcomponent

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import reviewmodel.ReviewItem
import reviews.ReviewItemContent
import sbp.DialogContent
import app.orders.sbp.VelriZaComponent
import shops.ui.ShopsComponent2
import shops.ShopsPullToRefresh

internal class ComposableUpdateLambda(
	val changed: Int,
	val kind: Int,
	val first: Any?,
	val second: Any?
) : Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, p1: Int) {
		when (kind) {
			0 -> {
				ComponentContent(
					first as HasUrlState,
					second as Modifier.Companion?,
					composer,
					updateChangedFlags(changed or 1)
				)
			}
			1 -> {
				ShopsPullToRefresh(
					first as ShopsComponent2,
					second as Modifier?,
					composer,
					updateChangedFlags(changed or 1)
				)
			}
			2 -> {
				ReviewItemContent(
					first as ReviewItem,
					second as Modifier.Companion?,
					composer,
					updateChangedFlags(changed or 1)
				)
			}
			else -> {
				DialogContent(
					first as Modifier?,
					second as VelriZaComponent,
					composer,
					updateChangedFlags(changed or 1)
				)
			}
		}
	}
}
