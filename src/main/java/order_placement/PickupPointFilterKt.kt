/*
 * Narrows pickup points by a filter's two flags: both on keeps all, one on keeps only that kind,
 * and neither keeps none.
 */
package order_placement

public fun List<PickupPoint>?.filterPickupPoints(filter: PickupPointsFilter): List<PickupPoint> {
    // A null receiver is handled like an empty one and yields an empty list.
    if (this.isNullOrEmpty()) return emptyList()

    return when {
        // The receiver list itself is returned here, not a copy.
        filter.pickupPointsEnable && filter.shopsEnable -> this
        filter.pickupPointsEnable -> this.filterNot(PickupPoint::isShop)
        filter.shopsEnable -> this.filter(PickupPoint::isShop)
        else -> emptyList()
    }
}
