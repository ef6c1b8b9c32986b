/*
 * Defines the result of creating an order together with a hand-written kotlinx.serialization
 * serializer for it. Serialization always writes all four elements in descriptor order, writing
 * nulls instead of skipping absent values. Deserialization collects elements in any order, marks
 * each one in a bit mask, and passes the mask to a secondary constructor that requires all four
 * elements to be present. As a result, externalId, paymentLink and body may be null but must still
 * appear in the input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.orders.dto2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = CreateOrderResponse.CreateOrderResponseSerializer::class)
data class CreateOrderResponse(
    val orderId: String,
    val externalId: Long?,
    val paymentLink: String?,
    val body: String?
) {

    // Used by the deserializer; seenMask has one bit per element that was read.
    constructor(
        seenMask: Int,
        orderId: String?,
        externalId: Long?,
        paymentLink: String?,
        body: String?,
    ) : this(
        kotlin.run {
            // Mask 15 requires all four bits: orderId is 1, externalId 2, paymentLink 4 and body
            // 8. For example, input without body yields mask 7, and 7 and 15 = 7, so the
            // missing-field exception is thrown even though body is nullable.
            if (15 != (seenMask and 15)) {
                throwMissingFieldException(seenMask, 15, CreateOrderResponseSerializer.descriptor)
            }
            // This is reached only when the orderId bit (1) is set, which means a non-null string
            // was decoded, so the !! holds.
            orderId!!
        },
        externalId,
        paymentLink,
        body,
    )

    object CreateOrderResponseSerializer : GeneratedSerializer<CreateOrderResponse> {
        final override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                "com.valnodor.mobileapp.features.orders.data.order_placement.dto.create_order.CreateOrderResponse",
                CreateOrderResponse.CreateOrderResponseSerializer,
                4
            ).apply {
                // No element is marked optional, which is why the required mask covers every
                // index.
                addElement("orderId", false)
                addElement("externalId", false)
                addElement("paymentLink", false)
                addElement("body", false)
            }

        // The order matches the descriptor indices, and only orderId uses a non-nullable
        // serializer.
        final override fun childSerializers(): Array<KSerializer<*>> {
            val stringSerializer = StringSerializer
            return arrayOf(
                stringSerializer,
                LongSerializer.nullable,
                stringSerializer.nullable,
                stringSerializer.nullable
            )
        }

        final override fun deserialize(decoder: Decoder): CreateOrderResponse {
            val descriptor: SerialDescriptor = this.descriptor
            var compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
            var index: Int
            var orderId: String? = null
            var externalId: Long? = null
            var paymentLink: String? = null
            var body: String? = null
            var seenMask: Int = 0
            var reading: Boolean = true
            while (reading) {
                // An index of -1 ends the loop. Indices 0 to 3 each set their own bit, and any
                // other index throws SerializationException.
                index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> reading = false
                    0 -> {
                        // orderId is read as a plain non-null string, so a null in the input
                        // cannot produce a value here.
                        orderId = compositeDecoder.decodeStringElement(descriptor, 0)
                        seenMask = seenMask or 1
                    }

                    1 -> {
                        // An explicit null leaves externalId null but still sets bit 2, which
                        // satisfies the required check.
                        externalId =
                            compositeDecoder.decodeNullableSerializableElement(
                                descriptor,
                                1,
                                LongSerializer,
                                externalId
                            )
                        seenMask = seenMask or 2
                    }

                    2 -> {
                        paymentLink =
                            compositeDecoder.decodeNullableSerializableElement(
                                descriptor,
                                2,
                                StringSerializer,
                                paymentLink
                            )
                        seenMask = seenMask or 4
                    }

                    3 -> {
                        body =
                            compositeDecoder.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                StringSerializer,
                                body
                            )
                        seenMask = seenMask or 8
                    }

                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
            // The constructor below then applies the all-fields-present check to the collected
            // mask.
            compositeDecoder.endStructure(descriptor)
            return CreateOrderResponse(
                seenMask,
                orderId,
                externalId,
                paymentLink,
                body,
            )
        }

        final override fun serialize(encoder: Encoder, value: CreateOrderResponse) {
            val descriptor: SerialDescriptor = this.descriptor
            var compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
            // Every element is encoded unconditionally, so output from this method always carries
            // all four elements and decodes back with mask 15.
            compositeEncoder.encodeStringElement(descriptor, 0, value.orderId)
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                1,
                LongSerializer,
                value.externalId
            )
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                2,
                StringSerializer,
                value.paymentLink
            )
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                3,
                StringSerializer,
                value.body
            )
            compositeEncoder.endStructure(descriptor)
        }

        // The class has no type parameters, so this array is empty.
        final override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return EMPTY_SERIALIZER_ARRAY
        }

    }


}
