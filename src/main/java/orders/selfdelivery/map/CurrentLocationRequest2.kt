/*
 * Centres the map on the user's position. Inside FlowCollectHelper.withProgress keyed to
 * component.isLocating, the current location is fetched and a MoveTo command at zoom 17 is passed
 * to component.mapCommands. When no location can be obtained, a two-button dialog is set on
 * component.locationDialog instead.
 */
package orders.selfdelivery.map

import app.dialog.DialogButton
import app.dialog.StandardDialogData
import app.categoryinfo.MultiActionLambda
import app.map.MapCommand
import app.resources.ResourceResolver
import app.ui.utils.FlowCollectHelper
import com.valnodor.mobileapp.core.error_handling.LocationNotAvailableException

class CurrentLocationRequest2(
    private val component: SelfDeliveryMapComponent
) {

    /**
     * Suspends until the lookup finishes; no map command is issued when the lookup throws.
     */
    suspend operator fun invoke() {
        try {
            FlowCollectHelper.withProgress(component.isLocating) {
                val currentLocation = component.locationService.getCurrentLocation()
                val cameraUpdate = MapCommand.MoveTo(
                    coordinates = currentLocation,
                    zoom = 17f
                )

                component.mapCommands.c(cameraUpdate)
            }
        } catch (e: LocationNotAvailableException) {
            // Only LocationNotAvailableException is caught here, so other failures propagate to
            // the caller. The secondary button dismisses this same dialog through a bound
            // reference, and the primary one runs MultiActionLambda with the component.
            component.locationDialog.setResult(
                StandardDialogData(
                    title = ResourceResolver.resolve(R.string.m_27),
                    description = ResourceResolver.resolve(R.string.m_28),
                    primaryButton = DialogButton(
                        title = ResourceResolver.resolve(R.string.m_26),
                        onPress = MultiActionLambda(10, component)
                    ),
                    secondaryButton = DialogButton(
                        title = ResourceResolver.resolve(R.string.m_25),
                        onPress = component.locationDialog::dismiss
                    )
                )
            )
        }
    }

}
