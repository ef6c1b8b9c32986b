/*
 * Maps each delivery type to one of three analytics labels. Courier, Yandex and current-address
 * delivery all report "delivery", and every pickup type reports "pickupPickPoint".
 */
package order_placement.analytics

import order_placement.analytics.DeliveryType

internal fun DeliveryType.toAnalyticsValue(): String = when(this) {
    DeliveryType.CourierDelivery -> "delivery"
    DeliveryType.DeliveryFromStore -> "delivery_from_store"
    DeliveryType.JetPickup -> "pickupPickPoint"
    DeliveryType.PickupFromAptekaRu -> "pickupPickPoint"
    DeliveryType.FromCurrentAddress -> "delivery"
    DeliveryType.Yandex -> "delivery"
    DeliveryType.BoxBerry -> "pickupPickPoint"
}
