/*
 * Composable for the delivery section: it passes the current delivery-info load state to
 * SectionUi.LoadableSection as a Delivery section, with DeliveryAction kind 3 and with
 * DeliveryInfoLambda, passed through Z.c_2.c under a fixed key, as its content.
 */
package productdetail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import deliveryactions.DeliveryAction
import kotlin.jvm.functions.Function2
import productdetailsui.SectionUi
import productsections.SectionType
import states.LoadState

internal class DeliverySectionLambda(
	private val deliveryInfoState: MutableState<*>,
	private val component: ProductDetailsController
) : Function2<Composer, Int, Unit> {
	override fun invoke(p1: Composer, p2: Int) {
		val `$composer` = p1
		val `$changed` = p2
		if ((`$changed` and 11) == 2 && `$composer`.skipping) {
			`$composer`.skipToGroupEnd()
		} else {
			// The state value is cast to LoadState on each call, so the state must hold a
			// LoadState.
			SectionUi.LoadableSection(
				Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
				deliveryInfoState.value as LoadState<*>,
				SectionType.Delivery,
				DeliveryAction(3, component),
				Z.c_2.c(-1265945517, `$composer`, DeliveryInfoLambda(component)),
				`$composer`,
				25024
			)
		}
	}

}
