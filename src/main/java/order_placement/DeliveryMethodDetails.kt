/*
 * Models an order's chosen delivery as one of two serializable variants: courier delivery to an
 * address in a time slot, or self delivery to a pickup point. Each variant exposes a delivery
 * type, a list of payment methods and a price, all derived from the slot or pickup point it wraps.
 * The type is computed once at construction, while priceLines and price read through to the
 * wrapped object on every access. Equality, hashing and string form are written by hand over the
 * constructor properties only.
 */
package order_placement

import catalog2.Money
import kotlinx.serialization.Serializable

@Serializable
public sealed interface DeliveryMethodDetails {

    public val type: DeliveryMethodType
    public val priceLines: List<PaymentMethod>
    public val price: Money

    @Serializable
    public class CourierDelivery(
        public val deliveryAddress: DeliveryAddress,
        public val courierDeliverySlot: CourierDeliverySlot,
        public val commentForCourier: String,
    ) : DeliveryMethodDetails {
        /**
         * The type is fixed when the object is built, from the slot's express flag. An express
         * slot yields ExpressDelivery and any other slot yields CourierDelivery.
         */
        override val type: DeliveryMethodType =
            if (courierDeliverySlot.isExpress) DeliveryMethodType.ExpressDelivery else DeliveryMethodType.CourierDelivery

        override val priceLines: List<PaymentMethod>
            get() = courierDeliverySlot.availablePaymentMethods

        override val price: Money
            get() = courierDeliverySlot.price

        /**
         * Only address, slot and comment are compared. Type, price and priceLines all come from
         * the slot, so two deliveries with equal slots also agree on those values.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CourierDelivery) return false
            if (deliveryAddress != other.deliveryAddress) return false
            if (courierDeliverySlot != other.courierDeliverySlot) return false
            if (commentForCourier != other.commentForCourier) return false

            return true
        }

        /**
         * This combines the same three fields that equals compares, using a multiplier of 31, so
         * equal instances always hash equally.
         */
        override fun hashCode(): Int {
            var result = deliveryAddress.hashCode()
            result = 31 * result + courierDeliverySlot.hashCode()
            result = 31 * result + commentForCourier.hashCode()
            return result
        }

        override fun toString(): String {
            return "CourierDelivery(" +
                "deliveryAddress=$deliveryAddress, " +
                "courierDeliverySlot=$courierDeliverySlot, " +
                "commentForCourier=$commentForCourier" +
                ")"
        }

        /**
         * EMPTY uses the sample address and an empty comment. It is one shared instance reused by
         * every caller.
         */
        public companion object {
            /**
             * Its price and payment methods are those of CourierDeliverySlot.createSample(0), not
             * of a blank slot.
             */
            public val EMPTY: CourierDelivery = CourierDelivery(
                DeliveryAddress.SAMPLE,
                courierDeliverySlot = CourierDeliverySlot.createSample(0),
                commentForCourier = "",
            )
        }
    }

    @Serializable
    public class SelfDelivery(
        public val pickupPoint: PickupPoint,
    ) : DeliveryMethodDetails {
        /**
         * A pickup point flagged as a shop gives ToShopDelivery, and any other point gives
         * PickupDelivery.
         */
        override val type: DeliveryMethodType =
            if (pickupPoint.isShop) DeliveryMethodType.ToShopDelivery else DeliveryMethodType.PickupDelivery

        override val priceLines: List<PaymentMethod>
            get() = pickupPoint.availablePaymentMethods

        /**
         * The delivery cost comes entirely from the pickup point, and nothing is added at this
         * level.
         */
        override val price: Money
            get() = pickupPoint.deliveryCost

        /**
         * Equality rests on the pickup point alone, because type, priceLines and price are all
         * derived from it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelfDelivery) return false
            if (pickupPoint != other.pickupPoint) return false

            return true
        }

        override fun hashCode(): Int {
            return pickupPoint.hashCode()
        }

        override fun toString(): String {
            return "SelfDelivery(pickupPoint=$pickupPoint)"
        }
    }
}
