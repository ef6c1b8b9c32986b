/*
 * Gives the device identifier string its own distinct inline type.
 */
package app.device

@JvmInline
value class DeviceId(
    val value: String
)
