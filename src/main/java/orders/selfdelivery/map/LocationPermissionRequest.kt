/*
 * Asks the component's permission service for ACCESS_FINE_LOCATION, suspending until that call
 * returns.
 */
package orders.selfdelivery.map

import android.Manifest

class LocationPermissionRequest(
    private val component: RealSelfDeliveryMapComponent
) {
    suspend operator fun invoke() {
        component.permissionService.requestPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
}
