/*
 * Maps the integer device-type codes 1 through 7 to DeviceType values. Several codes share
 * CONNECTED_DEVICE, and unlisted codes have no entry.
 */
package advertising.utils

import app.value.DeviceType

object DeviceTypeTable {
    val deviceTypeMap = mapOf(
        1 to DeviceType.PHONE,
        2 to DeviceType.CONNECTED_DEVICE,
        3 to DeviceType.CONNECTED_DEVICE,
        4 to DeviceType.CONNECTED_TV,
        5 to DeviceType.CONNECTED_DEVICE,
        6 to DeviceType.CONNECTED_DEVICE,
        7 to DeviceType.CONNECTED_DEVICE
    )
}
