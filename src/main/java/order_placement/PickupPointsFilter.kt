/*
 * Holds two flags that choose whether shops and non-shop points survive filterPickupPoints.
 */
package order_placement

public data class PickupPointsFilter(
    val shopsEnable: Boolean,
    val pickupPointsEnable: Boolean,
) {
    public companion object {
        /**
         * Both flags are on, so filterPickupPoints returns its input unchanged.
         */
        public val ALL: PickupPointsFilter =
            PickupPointsFilter(
                shopsEnable = true,
                pickupPointsEnable = true
            )
    }
}
