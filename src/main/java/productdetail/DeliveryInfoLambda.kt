/*
 * Composable content for a loaded DeliveryInfo: unless it can skip, it draws DeliveryInfoSection
 * with fixed padding and wires the city, delivery-info and store-map clicks to the controller's
 * handlers.
 */
package productdetail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function4
import app.error.retry.DeliveryInfoSection
import app.product3.DeliveryInfo
import bridge.runComposable

internal class DeliveryInfoLambda(
	private val component: ProductDetailsController
) : Function4<DeliveryInfo, Boolean, Composer, Int, Unit> {
	override fun invoke(p1: DeliveryInfo, p2: Boolean, p3: Composer, p4: Int) {
		val deliveryInfo = p1
		val `$composer` = p3
		var `$changed` = p4
		// When the bits under mask 14 are still zero, the composer is asked whether deliveryInfo
		// changed, adding 4 if it did and 2 if not.
		if ((`$changed` and 14) == 0) {
			`$changed` = `$changed` or if (`$composer`.changed(deliveryInfo)) 4 else 2
		}
		// Drawing is skipped only when the bits under mask 651 equal 130 and the composer is
		// skipping.
		if ((`$changed` and 651) == 130 && `$composer`.skipping) {
			`$composer`.skipToGroupEnd()
		} else {
			// With no delivery types, nothing is drawn.
			if (!deliveryInfo.deliveryTypes.isEmpty()) {
				`$composer`.runComposable { DeliveryInfoSection(
					Modifier.padding(start = 16.dp, top = 40.dp, end = 16.dp),
					deliveryInfo,
					component::onChangeCityClick,
					component::onDeliveryInfoClick,
					component::onStoreMapClick,
				) }
			}
		}
	}

}
