/*
 * Reads the device location while the component's loading flag is raised, stores it as the
 * selected coordinate, marks location permission as granted and tells the map to move there at
 * zoom 17. If the location service throws LocationNotAvailableException, the permission flag is
 * set to false and a dialog offers to open the app settings or to dismiss.
 */
package shopmap

import app.dialog.DialogButton
import app.dialog.StandardDialogData
import app.map.MapCommand
import app.resources.strResDesc
import com.valnodor.mobileapp.R
import app.ui.utils.withProgress
import com.valnodor.mobileapp.core.error_handling.LocationNotAvailableException

internal class RequestCurrentLocation(
    private val component: RealShopMapComponent,
) {

    suspend operator fun invoke() {
        try {
            withProgress(component.loading) {
                val currentLatLng = component.locationService.getCurrentLocation()
                // If getCurrentLocation throws, none of these assignments or the map command run,
                // so the selected coordinate keeps its previous value.
                component.selectedGeoCoordinate.value = currentLatLng
                component.locationPermission.value = true
                component.intents.send(MapCommand.MoveTo(currentLatLng, 17f))
            }
        } catch (ex: LocationNotAvailableException) {
            component.locationPermission.value = false
            component.locationDialog.setResult(
                StandardDialogData(
                    title = R.string.turn_on_gps.strResDesc(),
                    message = R.string.turn_on_gps_msg.strResDesc(),
                    confirmButton = DialogButton(
                        text = R.string.open_settings.strResDesc(),
                        action = { component.openAppSettings() },
                    ),
                    dismissButton = DialogButton(
                        text = R.string.canceled.strResDesc(),
                        action = component.locationDialog::dismiss,
                    )
                )
            )
        }
    }
}
