/*
 * Defines the delivery part of an order request as an immutable holder of one Int cost and fifteen
 * nullable strings, with an explicit kotlinx.serialization serializer in its companion object. The
 * companion's descriptor fixes sixteen element indices and their wire names. serialize writes
 * every property by those indices. deserialize reads elements in whatever order they arrive,
 * records each arrival in a bit mask, and passes the mask to the second constructor, which rejects
 * incomplete input. equals, hashCode and toString compare, hash and print all sixteen properties
 * in the same index order.
 */
package app.orders.dto2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Binds the class to its companion serializer, so looking up DeliveryRequest's serializer yields
 * the companion below. The opt-ins are needed because the companion implements an internal
 * kotlinx.serialization interface and calls internal helpers.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@Serializable(with = DeliveryRequest.Companion::class)
class DeliveryRequest {
    /*Коментарий*/
    val comment: String?

    /*Стоимость*/
    val deliveryCost: Int

    /*ID способа доставки*/
    val deliveryTypeId: String?

    /*ID перевозчика*/
    val carrierId: String?

    /*ID типа сборки*/
    val fulfillmentTypeId: String?

    /*ID тарифа перевозчика*/
    val carrierTariffId: String?

    /*Обещанная дата доставки*/
    val promisedDeliveryDate: String?

    /*ID курьера доставки*/
    val deliveryCourierId: String?

    /*Дата начала интервала обещанной доставки*/
    val deliveryIntervalFrom: String?

    /*Дата конца интервала обещанной доставки*/
    val deliveryIntervalTo: String?

    /*Идентификатор пункта самовывоза для получения заказа*/
    val deliveryPickupId: String?

    /*Идентификатор пункта выдачи для получения заказа*/
    val carrierPickupPointId: String?

    /*Идентификатор магазина выдачи для получения заказа*/
    val deliveryStoreId: String?

    /*Идентификатор склада отгрузки для получения заказа*/
    val dispatchWarehouseId: String?

    /*Дата отгрузки для получения заказа*/
    val dispatchDate: String?

    /*Дата и время конца хранения на ПВЗ*/
    val expirationDateTime: String?
    constructor(
        comment: String?,
        deliveryCost: Int,
        deliveryTypeId: String?,
        carrierId: String?,
        fulfillmentTypeId: String?,
        carrierTariffId: String?,
        promisedDeliveryDate: String?,
        deliveryCourierId: String?,
        deliveryIntervalFrom: String?,
        deliveryIntervalTo: String?,
        deliveryPickupId: String?,
        carrierPickupPointId: String?,
        deliveryStoreId: String?,
        dispatchWarehouseId: String?,
        dispatchDate: String?,
        expirationDateTime: String?,
    ) {
        // The public constructor stores the sixteen arguments as given, with no checks, so null
        // strings and any Int cost, including zero or a negative number, are accepted.
        this.comment = comment
        this.deliveryCost = deliveryCost
        this.deliveryTypeId = deliveryTypeId
        this.carrierId = carrierId
        this.fulfillmentTypeId = fulfillmentTypeId
        this.carrierTariffId = carrierTariffId
        this.promisedDeliveryDate = promisedDeliveryDate
        this.deliveryCourierId = deliveryCourierId
        this.deliveryIntervalFrom = deliveryIntervalFrom
        this.deliveryIntervalTo = deliveryIntervalTo
        this.deliveryPickupId = deliveryPickupId
        this.carrierPickupPointId = carrierPickupPointId
        this.deliveryStoreId = deliveryStoreId
        this.dispatchWarehouseId = dispatchWarehouseId
        this.dispatchDate = dispatchDate
        this.expirationDateTime = expirationDateTime
    }

    /**
     * Serves as the class's serializer. Element indices 0 to 15 in descriptor must stay aligned
     * with childSerializers, the when branches in deserialize, the index arguments in serialize
     * and the bits checked by the second constructor. Adding, removing or reordering a property
     * means updating all five together.
     */
    companion object : GeneratedSerializer<DeliveryRequest> {
        /**
         * Declares the serial name and the sixteen elements. Each element's position in this block
         * is its index, and its name is the key a format such as JSON reads and writes. No element
         * is marked optional, so every key is expected on input.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
            "com.valnodor.mobileapp.features.orders.data.order_placement.dto.create_order.DeliveryRequest",
        ) {
            // Index 0. The nullable descriptor lets the value be null, but the key itself is still
            // required, because a missing key leaves its seen bit clear.
            element("comment", String.serializer().nullable.descriptor)
            // This is the only non-nullable element, and it is a plain Int.
            element("deliveryCost", Int.serializer().descriptor)
            element("deliveryTypeId", String.serializer().nullable.descriptor)
            element("carrierId", String.serializer().nullable.descriptor)
            element("fulfillmentTypeId", String.serializer().nullable.descriptor)
            element("carrierTariffId", String.serializer().nullable.descriptor)
            // The wire name is spelled differently from the property
            element("promissedDeliveryDate", String.serializer().nullable.descriptor)
            element("deliveryCourierId", String.serializer().nullable.descriptor)
            element("deliveryIntervalFrom", String.serializer().nullable.descriptor)
            element("deliveryIntervalTo", String.serializer().nullable.descriptor)
            element("deliveryPickupId", String.serializer().nullable.descriptor)
            element("carrierPickupPointId", String.serializer().nullable.descriptor)
            element("deliveryStoreId", String.serializer().nullable.descriptor)
            element("dispatchWarehouseId", String.serializer().nullable.descriptor)
            element("dispatchDate", String.serializer().nullable.descriptor)
            element("expirationDateTime", String.serializer().nullable.descriptor)
        }

        /**
         * Lists the element serializers in index order: the Int serializer at index 1 and nullable
         * String serializers everywhere else. The local nullSeL only holds the first entry, which
         * is the same kind of serializer as the other string entries.
         */
        public override fun childSerializers(): Array<KSerializer<*>> {
            val nullSeL: KSerializer<*>
            nullSeL = String.serializer().nullable
            return arrayOf(
                nullSeL,
                Int.serializer(),
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
            )
        }

        /**
         * Reads one structure. For each index the decoder reports, it stores the value in a local
         * and sets bit (1 shl index) in seen. The loop ends when decodeElementIndex returns -1,
         * and any other unlisted index throws SerializationException. The locals start at null or
         * 0, but those defaults never reach an object, because the seen-checking constructor
         * throws unless all sixteen bits are set.
         */
        public override fun deserialize(decoder: Decoder): DeliveryRequest {
            val descriptor = descriptor
            // The structure opened here is closed by endStructure once the loop has finished.
            val composite: CompositeDecoder = decoder.beginStructure(descriptor)
            // Bit mask of the indices decoded so far. Index i sets bit 1 shl i, so comment sets 1,
            // deliveryCost sets 2, carrierId sets 8 and expirationDateTime sets 32768. A complete
            // input yields 65535.
            var seen: Int
            var comment: String? = null
            // This is a placeholder only. If deliveryCost is missing, bit 2 stays clear and the
            // constructor throws before this 0 can be used.
            var deliveryCost: Int = 0
            var deliveryTypeId: String? = null
            var carrierId: String? = null
            var fulfillmentTypeId: String? = null
            var carrierTariffId: String? = null
            var promisedDeliveryDate: String? = null
            var deliveryCourierId: String? = null
            var deliveryIntervalFrom: String? = null
            var deliveryIntervalTo: String? = null
            var deliveryPickupId: String? = null
            var carrierPickupPointId: String? = null
            var deliveryStoreId: String? = null
            var dispatchWarehouseId: String? = null
            var dispatchDate: String? = null
            var expirationDateTime: String? = null
            var decoding: Boolean = true
            seen = 0
            while (decoding) {
                // decodeElementIndex reports which element comes next in the input, so the
                // branches below can run in any order and some may never run.
                val decodeElementIndex: Int = composite.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    -1 -> decoding = false
                    0 -> {
                        // The current local is passed in as the previous value, which matters only
                        // if the same index is reported twice. An explicit null in the input still
                        // counts as present and sets the bit.
                        comment = composite
                            .decodeNullableSerializableElement(descriptor, 0, String.serializer(), comment)
                        seen = seen or 1
                    }

                    1 -> {
                        // Reads a non-null Int. Unlike the string branches, this element has no
                        // null path.
                        deliveryCost = composite.decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }

                    2 -> {
                        deliveryTypeId = composite
                            .decodeNullableSerializableElement(descriptor, 2, String.serializer(), deliveryTypeId)
                        seen = seen or 4
                    }

                    3 -> {
                        carrierId = composite
                            .decodeNullableSerializableElement(descriptor, 3, String.serializer(), carrierId)
                        seen = seen or 8
                    }

                    4 -> {
                        // Here the bit is set before the read rather than after. If the read
                        // throws, the exception leaves deserialize anyway, so the order does not
                        // change the result.
                        seen = seen or 16
                        fulfillmentTypeId = composite
                            .decodeNullableSerializableElement(descriptor, 4, String.serializer(), fulfillmentTypeId)
                    }

                    5 -> {
                        carrierTariffId = composite
                            .decodeNullableSerializableElement(descriptor, 5, String.serializer(), carrierTariffId)
                        seen = seen or 32
                    }

                    6 -> {
                        // Index 6 arrives under the wire name promissedDeliveryDate and is stored
                        // in promisedDeliveryDate.
                        promisedDeliveryDate = composite
                            .decodeNullableSerializableElement(descriptor, 6, String.serializer(), promisedDeliveryDate)
                        seen = seen or 64
                    }

                    7 -> {
                        deliveryCourierId = composite
                            .decodeNullableSerializableElement(descriptor, 7, String.serializer(), deliveryCourierId)
                        seen = seen or 128
                    }

                    8 -> {
                        deliveryIntervalFrom = composite
                            .decodeNullableSerializableElement(descriptor, 8, String.serializer(), deliveryIntervalFrom)
                        seen = seen or 256
                    }

                    9 -> {
                        deliveryIntervalTo = composite
                            .decodeNullableSerializableElement(descriptor, 9, String.serializer(), deliveryIntervalTo)
                        seen = seen or 512
                    }

                    10 -> {
                        deliveryPickupId = composite
                            .decodeNullableSerializableElement(descriptor, 10, String.serializer(), deliveryPickupId)
                        seen = seen or 1024
                    }

                    11 -> {
                        carrierPickupPointId = composite
                            .decodeNullableSerializableElement(descriptor, 11, String.serializer(), carrierPickupPointId)
                        seen = seen or 2048
                    }

                    12 -> {
                        deliveryStoreId = composite
                            .decodeNullableSerializableElement(descriptor, 12, String.serializer(), deliveryStoreId)
                        seen = seen or 4096
                    }

                    13 -> {
                        dispatchWarehouseId = composite
                            .decodeNullableSerializableElement(descriptor, 13, String.serializer(), dispatchWarehouseId)
                        seen = seen or 8192
                    }

                    14 -> {
                        dispatchDate = composite
                            .decodeNullableSerializableElement(descriptor, 14, String.serializer(), dispatchDate)
                        seen = seen or 16384
                    }

                    15 -> {
                        expirationDateTime = composite
                            .decodeNullableSerializableElement(descriptor, 15, String.serializer(), expirationDateTime)
                        seen = seen or 32768
                    }

                    else -> throw SerializationException("An unknown field for index $decodeElementIndex")
                }
            }
            // Closes the structure opened by beginStructure. It runs only after decodeElementIndex
            // has returned -1.
            composite.endStructure(descriptor)
            // Passes seen first so the checking constructor can confirm completeness before
            // assigning anything. The remaining arguments follow index order 0 to 15.
            return DeliveryRequest(
                seen,
                comment,
                deliveryCost,
                deliveryTypeId,
                carrierId,
                fulfillmentTypeId,
                carrierTariffId,
                promisedDeliveryDate,
                deliveryCourierId,
                deliveryIntervalFrom,
                deliveryIntervalTo,
                deliveryPickupId,
                carrierPickupPointId,
                deliveryStoreId,
                dispatchWarehouseId,
                dispatchDate,
                expirationDateTime,
            )
        }

        /**
         * Writes every property under its descriptor index, in order 0 to 15, whatever its value.
         * Nullable strings go through encodeNullableSerializableElement, which hands null to the
         * encoder instead of skipping the element.
         */
        public override fun serialize(encoder: Encoder, value: DeliveryRequest) {
            val descriptor: SerialDescriptor = descriptor
            val composite: CompositeEncoder = encoder.beginStructure(descriptor)
            // The serializer held in serializable is used only for index 0. Later calls fetch
            // String.serializer() again, which makes no difference to the output.
            val serializable = String.serializer()
            composite.encodeNullableSerializableElement(descriptor, 0, serializable, value.comment)
            // deliveryCost is always written as an Int, with no null path.
            composite.encodeIntElement(descriptor, 1, value.deliveryCost)
            composite.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.deliveryTypeId,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                3,
                String.serializer(),
                value.carrierId,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                4,
                String.serializer(),
                value.fulfillmentTypeId,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                5,
                String.serializer(),
                value.carrierTariffId,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                6,
                String.serializer(),
                value.promisedDeliveryDate,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                7,
                String.serializer(),
                value.deliveryCourierId,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                8,
                String.serializer(),
                value.deliveryIntervalFrom,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                9,
                String.serializer(),
                value.deliveryIntervalTo,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                10,
                String.serializer(),
                value.deliveryPickupId,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                11,
                String.serializer(),
                value.carrierPickupPointId,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                12,
                String.serializer(),
                value.deliveryStoreId,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                13,
                String.serializer(),
                value.dispatchWarehouseId,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                14,
                String.serializer(),
                value.dispatchDate,
            )
            composite.encodeNullableSerializableElement(
                descriptor,
                15,
                String.serializer(),
                value.expirationDateTime,
            )
            // Must come after the last element write so the encoder can close the structure.
            composite.endStructure(descriptor)
        }

        /**
         * Returns an empty array because the class has no type parameters.
         */
        public override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return emptyArray()
        }
    }

    /**
     * Used by deserialize. It takes the seen mask first, then the sixteen decoded values, and
     * throws through throwMissingFieldException when the mask is incomplete. The public
     * constructor performs no such check.
     */
    constructor(
        seen0: Int,
        comment: String?,
        deliveryCost: Int,
        deliveryTypeId: String?,
        carrierId: String?,
        fulfillmentTypeId: String?,
        carrierTariffId: String?,
        promisedDeliveryDate: String?,
        deliveryCourierId: String?,
        deliveryIntervalFrom: String?,
        deliveryIntervalTo: String?,
        deliveryPickupId: String?,
        carrierPickupPointId: String?,
        deliveryStoreId: String?,
        dispatchWarehouseId: String?,
        dispatchDate: String?,
        expirationDateTime: String?,
    ) {
        // All 16 fields are required; fail when any of them was not decoded
        if (65535 and seen0 != 65535) {
            // Example: if deliveryCost is absent, seen0 is 65533. 65535 and 65533 is 65533, which
            // differs from 65535, so this call throws and reports the elements whose bits are
            // clear in descriptor. The and is evaluated before !=, because named infix functions
            // bind tighter than equality in Kotlin.
            throwMissingFieldException(seen0, 65535, descriptor)
        }
        // This point is reached only with all sixteen bits set, so every value came from the
        // input, though any string may still be null.
        this.comment = comment
        this.deliveryCost = deliveryCost
        this.deliveryTypeId = deliveryTypeId
        this.carrierId = carrierId
        this.fulfillmentTypeId = fulfillmentTypeId
        this.carrierTariffId = carrierTariffId
        this.promisedDeliveryDate = promisedDeliveryDate
        this.deliveryCourierId = deliveryCourierId
        this.deliveryIntervalFrom = deliveryIntervalFrom
        this.deliveryIntervalTo = deliveryIntervalTo
        this.deliveryPickupId = deliveryPickupId
        this.carrierPickupPointId = carrierPickupPointId
        this.deliveryStoreId = deliveryStoreId
        this.dispatchWarehouseId = dispatchWarehouseId
        this.dispatchDate = dispatchDate
        this.expirationDateTime = expirationDateTime
    }

    /**
     * Equal only to another DeliveryRequest holding the same sixteen values. The identity check is
     * a shortcut, and the type check rejects null and other types. != on String? treats two nulls
     * as equal. Comparisons run in index order and stop at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DeliveryRequest) {
            return false
        }
        if (this.comment != other.comment) {
            return false
        }
        if (this.deliveryCost != other.deliveryCost) {
            return false
        }
        if (this.deliveryTypeId != other.deliveryTypeId) {
            return false
        }
        if (this.carrierId != other.carrierId) {
            return false
        }
        if (this.fulfillmentTypeId != other.fulfillmentTypeId) {
            return false
        }
        if (this.carrierTariffId != other.carrierTariffId) {
            return false
        }
        if (this.promisedDeliveryDate != other.promisedDeliveryDate) {
            return false
        }
        if (this.deliveryCourierId != other.deliveryCourierId) {
            return false
        }
        if (this.deliveryIntervalFrom != other.deliveryIntervalFrom) {
            return false
        }
        if (this.deliveryIntervalTo != other.deliveryIntervalTo) {
            return false
        }
        if (this.deliveryPickupId != other.deliveryPickupId) {
            return false
        }
        if (this.carrierPickupPointId != other.carrierPickupPointId) {
            return false
        }
        if (this.deliveryStoreId != other.deliveryStoreId) {
            return false
        }
        if (this.dispatchWarehouseId != other.dispatchWarehouseId) {
            return false
        }
        if (this.dispatchDate != other.dispatchDate) {
            return false
        }
        return if (this.expirationDateTime != other.expirationDateTime) false else true
    }

    /**
     * Folds the properties in index order with multiplier 31. A null string contributes 0, and
     * deliveryCost contributes its own value through Integer.hashCode, so objects that are equal
     * under equals hash alike. The variable hashCode is reused for each field's contribution,
     * while i through i14 carry the running total.
     */
    override fun hashCode(): Int {
        var hashCode: Int = 0
        if (comment != null) {
            hashCode = comment.hashCode()
        }
        // Example: with comment null and deliveryCost 5, i is (0 * 31 + 5) * 31 = 155. If every
        // later string is null, each step only multiplies by 31, so the result is 5 times 31 to
        // the fourteenth power, wrapping on Int overflow.
        val i: Int = (hashCode * 31 + Integer.hashCode(deliveryCost)) * 31
        if (deliveryTypeId != null) {
            hashCode = deliveryTypeId.hashCode()
        } else {
            hashCode = 0
        }
        val i2: Int = (i + hashCode) * 31
        if (carrierId != null) {
            hashCode = carrierId.hashCode()
        } else {
            hashCode = 0
        }
        val i3: Int = (i2 + hashCode) * 31
        if (fulfillmentTypeId != null) {
            hashCode = fulfillmentTypeId.hashCode()
        } else {
            hashCode = 0
        }
        val i4: Int = (i3 + hashCode) * 31
        if (carrierTariffId != null) {
            hashCode = carrierTariffId.hashCode()
        } else {
            hashCode = 0
        }
        val i5: Int = (i4 + hashCode) * 31
        if (promisedDeliveryDate != null) {
            hashCode = promisedDeliveryDate.hashCode()
        } else {
            hashCode = 0
        }
        val i6: Int = (i5 + hashCode) * 31
        if (deliveryCourierId != null) {
            hashCode = deliveryCourierId.hashCode()
        } else {
            hashCode = 0
        }
        val i7: Int = (i6 + hashCode) * 31
        if (deliveryIntervalFrom != null) {
            hashCode = deliveryIntervalFrom.hashCode()
        } else {
            hashCode = 0
        }
        val i8: Int = (i7 + hashCode) * 31
        if (deliveryIntervalTo != null) {
            hashCode = deliveryIntervalTo.hashCode()
        } else {
            hashCode = 0
        }
        val i9: Int = (i8 + hashCode) * 31
        if (deliveryPickupId != null) {
            hashCode = deliveryPickupId.hashCode()
        } else {
            hashCode = 0
        }
        val i10: Int = (i9 + hashCode) * 31
        if (carrierPickupPointId != null) {
            hashCode = carrierPickupPointId.hashCode()
        } else {
            hashCode = 0
        }
        val i11: Int = (i10 + hashCode) * 31
        if (deliveryStoreId != null) {
            hashCode = deliveryStoreId.hashCode()
        } else {
            hashCode = 0
        }
        val i12: Int = (i11 + hashCode) * 31
        if (dispatchWarehouseId != null) {
            hashCode = dispatchWarehouseId.hashCode()
        } else {
            hashCode = 0
        }
        val i13: Int = (i12 + hashCode) * 31
        if (dispatchDate != null) {
            hashCode = dispatchDate.hashCode()
        } else {
            hashCode = 0
        }
        val i14: Int = (i13 + hashCode) * 31
        if (expirationDateTime != null) {
            hashCode = expirationDateTime.hashCode()
        } else {
            hashCode = 0
        }
        return i14 + hashCode
    }

    /**
     * Builds DeliveryRequest(comment=..., deliveryCost=..., ...) with all sixteen properties in
     * index order, using Kotlin property names rather than wire names. StringBuilder.append prints
     * a null string as the text null.
     */
    override fun toString(): String {
        val stringBuilder: StringBuilder = StringBuilder()
        stringBuilder.append("DeliveryRequest(")
        stringBuilder.append("comment=")
        stringBuilder.append(comment)
        stringBuilder.append(", ")
        stringBuilder.append("deliveryCost=")
        stringBuilder.append(deliveryCost)
        stringBuilder.append(", ")
        stringBuilder.append("deliveryTypeId=")
        stringBuilder.append(deliveryTypeId)
        stringBuilder.append(", ")
        stringBuilder.append("carrierId=")
        stringBuilder.append(carrierId)
        stringBuilder.append(", ")
        stringBuilder.append("fulfillmentTypeId=")
        stringBuilder.append(fulfillmentTypeId)
        stringBuilder.append(", ")
        stringBuilder.append("carrierTariffId=")
        stringBuilder.append(carrierTariffId)
        stringBuilder.append(", ")
        stringBuilder.append("promisedDeliveryDate=")
        stringBuilder.append(promisedDeliveryDate)
        stringBuilder.append(", ")
        stringBuilder.append("deliveryCourierId=")
        stringBuilder.append(deliveryCourierId)
        stringBuilder.append(", ")
        stringBuilder.append("deliveryIntervalFrom=")
        stringBuilder.append(deliveryIntervalFrom)
        stringBuilder.append(", ")
        stringBuilder.append("deliveryIntervalTo=")
        stringBuilder.append(deliveryIntervalTo)
        stringBuilder.append(", ")
        stringBuilder.append("deliveryPickupId=")
        stringBuilder.append(deliveryPickupId)
        stringBuilder.append(", ")
        stringBuilder.append("carrierPickupPointId=")
        stringBuilder.append(carrierPickupPointId)
        stringBuilder.append(", ")
        stringBuilder.append("deliveryStoreId=")
        stringBuilder.append(deliveryStoreId)
        stringBuilder.append(", ")
        stringBuilder.append("dispatchWarehouseId=")
        stringBuilder.append(dispatchWarehouseId)
        stringBuilder.append(", ")
        stringBuilder.append("dispatchDate=")
        stringBuilder.append(dispatchDate)
        stringBuilder.append(", ")
        stringBuilder.append("expirationDateTime=")
        stringBuilder.append(expirationDateTime)
        stringBuilder.append(")")
        return stringBuilder.toString()
    }
}
