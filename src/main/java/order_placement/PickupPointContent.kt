/*
 * Wraps a list of pickup points as a single content value.
 */
package order_placement

data class PickupPointContent(val pickupPoints: List<PickupPoint>)
