/*
 * Composable for the product's extra-info area. It shows a summary card when the summary has any
 * main or other count, then the extra-info items when there are items and the delivery info is
 * loaded and available. The card's visibility comes from visibleState, and the card's toggle goes
 * through ComposeNodeBlockRef kind 2 on the controller.
 */
package productdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import infoactions.ComposeNodeBlockRef
import kotlin.jvm.functions.Function2
import productdetailsui.ProductDetailsUiKt
import app.product3.DeliveryInfo
import app.product3.ProductDetails
import states.LoadState
import app.theme.CustomColors
import app.theme.LocalCustomColors

internal class ProductInfoLambda(
	private val productDetails: ProductDetails,
	private val component: ProductDetailsController,
	private val visibleState: MutableState<*>,
	private val deliveryInfoState: MutableState<*>
) : Function2<Composer, Int, Unit> {
	override fun invoke(p1: Composer, p2: Int) {
		val `$composer` = p1
		val `$changed` = p2
		if ((`$changed` and 11) == 2 && `$composer`.skipping) {
			`$composer`.skipToGroupEnd()
		} else {
			// The conditional summary card sits in its own replaceable group, so this start and
			// the matching end must stay paired.
			`$composer`.startReplaceableGroup(-102468877)
			val extraInfoModel = productDetails.extraInfo
			val content = extraInfoModel.summary
			// For example, mainCount 0 and otherCount 3 shows the card, while both at 0 hides it
			// whatever extraCount is.
			if (content.mainCount > 0 || content.otherCount > 0) {
				val paddedModifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
				val customColors = `$composer`.consume(LocalCustomColors) as CustomColors?
					?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
				val cardModifier = paddedModifier
					.background(customColors.common.cardBackground, app.graphics2.U_2.a)
					.padding(12.dp)
				val summary = extraInfoModel.summary
				val isVisible = visibleState.value as Boolean
				val toggle = ComposeNodeBlockRef(2, component)
				ProductDetailsUiKt.SummaryCard(cardModifier, summary.otherCount, summary.mainCount, summary.extraCount, extraInfoModel.style, isVisible, toggle, `$composer`, 0)
			}
			`$composer`.endReplaceableGroup()
			if (!extraInfoModel.items.isEmpty()) {
				// The items need the delivery data, so they are hidden while the load state has no
				// data or while delivery is unavailable.
				val deliveryInfo = (deliveryInfoState.value as LoadState<*>).data as DeliveryInfo?
				if (deliveryInfo != null && deliveryInfo.isAvailable) {
					ProductDetailsUiKt.ExtraInfoItems(70, `$composer`, Modifier.padding(horizontal = 16.dp).padding(top = 32.dp), extraInfoModel.items)
				}
			}
		}
	}

}
