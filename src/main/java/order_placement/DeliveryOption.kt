/*
 * Lists delivery options by method type. The pickup and courier options fix their own type, while
 * the two typed variants take whatever DeliveryMethodType the caller passes.
 */
package order_placement

import catalog2.Money

public sealed class DeliveryOption(public val type: DeliveryMethodType) {
    public class PickupDeliveryOption(smallestCost: Money) : DeliveryOption(DeliveryMethodType.PickupDelivery)
    public class TypedPickupDeliveryOption(type: DeliveryMethodType) : DeliveryOption(type)
    public class CourierDeliveryOption(smallestCost: Money) : DeliveryOption(DeliveryMethodType.CourierDelivery)
    public class TypedDeliveryOption(type: DeliveryMethodType) : DeliveryOption(type)
}
