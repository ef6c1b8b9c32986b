/*
 * Maps the cart's points flags onto RealCartMainComponent's state fields and posts a snackbar
 * through its messageService.
 */
package cart.main

import dev.icerock.moko.resources.desc.ResourceFormattedStringDesc
import catalog2.Money
import com.valnodor.mobileapp.R
import dev.icerock.moko.resources.StringResource
import app.message.domain.SnackbarMessage
import points.PointsMode

/** Pushes the combined cart flags into the component state and shows the points message when needed. */
internal class CartMainSyncCollector(
    private val component: RealCartMainComponent
) {
    suspend fun sync(
        autoAccrueCheckboxValue: Boolean,
        pointsForSubscription: Money?,
        hasInsufficientPoints: Boolean,
        hasOnlyLoyaltyProducts: Boolean
    ) {
        // The checkbox is selected only when auto-accrue is off and the cart holds only loyalty
        // products; for example, false and true give true.
        component.isCheckboxSelected.value = !autoAccrueCheckboxValue && hasOnlyLoyaltyProducts
        component.pointsMode.value =
            if (hasInsufficientPoints) PointsMode.WriteOffAndAccrue else PointsMode.Accrue
        // A null points amount suppresses the message even with auto-accrue on, and the amount is
        // inserted via Money.toString.
        if (autoAccrueCheckboxValue && pointsForSubscription != null) {
            val msg = ResourceFormattedStringDesc(
                StringResource(R.string.needPointToOrder),
                listOf(pointsForSubscription.toString())
            )
            component.messageService.showMessage(SnackbarMessage.ShowMessage(msg))
        }
    }
}
