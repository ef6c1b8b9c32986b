package app.orders.placement

import app.ui.utils.LoadableState
import order_placement.CourierDeliverySlot
import order_placement.DeliveryMethodDetails

/**
 * Replaces the courier delivery slot of [deliveryMethod] with the loaded slot that has
 * the same date and interval. Returns [deliveryMethod] unchanged when no slots are
 * loaded or none matches.
 */
class UpdateCourierSlot(private val deliveryMethod: DeliveryMethodDetails?) :
    Function1<LoadableState<List<CourierDeliverySlot>>, DeliveryMethodDetails?> {
    override fun invoke(p1: LoadableState<List<CourierDeliverySlot>>): DeliveryMethodDetails? {
        val orsData = p1.data

        return if (orsData != null) {
            // The cast runs inside the predicate, so a non-courier or null method throws only when
            // at least one slot is loaded.
            val matchingSlot = orsData.firstOrNull {
                val slot = (deliveryMethod as DeliveryMethodDetails.CourierDelivery).courierDeliverySlot
                slot.date == it.date
                    && slot.deliveryIntervalFrom == it.deliveryIntervalFrom
                    && slot.deliveryIntervalTo == it.deliveryIntervalTo
            }
            // Only the slot is replaced. The address and courier comment are carried over from the
            // current method.
            if (matchingSlot != null) {
                val courierDelivery = deliveryMethod as DeliveryMethodDetails.CourierDelivery
                DeliveryMethodDetails.CourierDelivery(
                    deliveryAddress = courierDelivery.deliveryAddress,
                    courierDeliverySlot = matchingSlot,
                    commentForCourier = courierDelivery.commentForCourier,
                )
            } else {
                deliveryMethod
            }
        } else {
            deliveryMethod
        }
    }
}
