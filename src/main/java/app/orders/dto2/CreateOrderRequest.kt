/*
 * Defines the body of an order-creation request together with a hand-written kotlinx.serialization
 * serializer for it. Encoding writes the four elements in descriptor order, but leaves out source
 * when it equals its default of 2 unless the format asks for defaults. Decoding accepts elements
 * in whatever order the decoder yields them and records each one in a bit mask. It then hands that
 * mask to a secondary constructor, which rejects a missing receiver, delivery or deliveryAddress
 * and falls back to 2 for a missing source. Element indices, mask bits and the childSerializers
 * order must all stay aligned with the descriptor.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = CreateOrderRequest.CreateOrderRequestSerializer::class)
data class CreateOrderRequest(
    val source: Int = 2,
    val receiver: ReceiverRequest,
    val delivery: DeliveryRequest,
    val deliveryAddress: DeliveryAddressRequest?
) {

    // Used by the deserializer; seenMask has one bit per element that was read.
    constructor(
        seenMask: Int,
        source: Int,
        receiver: ReceiverRequest?,
        delivery: DeliveryRequest?,
        deliveryAddress: DeliveryAddressRequest?,
    ) : this(
        kotlin.run {
            // The required bits are 2, 4 and 8 (receiver, delivery and deliveryAddress), which sum
            // to 14. deliveryAddress is nullable but must still appear in the input, even if only
            // as null. For example, mask 7 gives 7 and 14 = 6, which is not 14, so the
            // missing-field error is thrown. This check runs before the !! calls below, so a
            // missing element is reported by name instead of failing there.
            if (14 != (seenMask and 14)) {
                throwMissingFieldException(seenMask, 14, CreateOrderRequestSerializer.descriptor)
            }
            // A clear bit 0 means source was absent, so the default 2 replaces the placeholder 0
            // that the deserializer starts with. Mask 14 yields 2, while mask 15 yields the
            // decoded value.
            if ((seenMask and 1) == 0) 2 else source
        },
        receiver!!,
        delivery!!,
        deliveryAddress,
    )

    object CreateOrderRequestSerializer : GeneratedSerializer<CreateOrderRequest> {
        final override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                "com.valnodor.mobileapp.features.orders.data.order_placement.dto.create_order.CreateOrderRequest",
                CreateOrderRequest.CreateOrderRequestSerializer,
                4
            ).apply {
                // Only source is marked optional. The element order here fixes indices 0 to 3,
                // which deserialize, serialize and the seen-mask bits all rely on.
                addElement("source", true)
                addElement("receiver", false)
                addElement("delivery", false)
                addElement("deliveryAddress", false)
            }

        // The serializers must be listed in the same index order as the descriptor elements.
        final override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                IntSerializer,
                ReceiverRequest.Companion,
                DeliveryRequest.Companion,
                DeliveryAddressRequest.serializer().nullable
            )
        }

        final override fun deserialize(decoder: Decoder): CreateOrderRequest {
            val descriptor: SerialDescriptor = this.descriptor
            var compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
            var index: Int
            var receiver: ReceiverRequest? = null
            var delivery: DeliveryRequest? = null
            var seenMask: Int = 0
            var source: Int = 0
            var deliveryAddress: DeliveryAddressRequest? = null
            var reading: Boolean = true
            while (reading) {
                // An index of -1 means the structure is finished. Each known index sets bit 1 shl
                // index in seenMask, and any other index throws SerializationException.
                index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> reading = false
                    0 -> {
                        source = compositeDecoder.decodeIntElement(
                            descriptor,
                            0
                        )
                        seenMask = seenMask or 1
                    }

                    1 -> {
                        receiver = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            1,
                            ReceiverRequest.Companion,
                            receiver
                        )
                        seenMask = seenMask or 2
                    }

                    2 -> {
                        delivery = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            2,
                            DeliveryRequest.Companion,
                            delivery
                        )
                        seenMask = seenMask or 4
                    }

                    3 -> {
                        // A null read here still sets bit 8, which is enough to satisfy the
                        // required-field check for deliveryAddress.
                        deliveryAddress = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            DeliveryAddressRequest.serializer(),
                            deliveryAddress
                        )
                        seenMask = seenMask or 8
                    }

                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
            // After the structure is closed, the constructor call below applies the required-field
            // rule and the default for source.
            compositeDecoder.endStructure(descriptor)
            return CreateOrderRequest(
                seenMask,
                source,
                receiver,
                delivery,
                deliveryAddress,
            )
        }

        final override fun serialize(encoder: Encoder, value: CreateOrderRequest) {
            val descriptor: SerialDescriptor = this.descriptor
            var compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
            // source is written only when the format requests defaults or the value differs from
            // 2. Because the decoder restores 2 when source is absent, the value round-trips
            // either way.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.source != 2) {
                compositeEncoder.encodeIntElement(descriptor, 0, value.source)
            }
            compositeEncoder.encodeSerializableElement(
                descriptor,
                1,
                ReceiverRequest.Companion,
                value.receiver
            )
            compositeEncoder.encodeSerializableElement(
                descriptor,
                2,
                DeliveryRequest.Companion,
                value.delivery
            )
            // deliveryAddress is always written, even when it is null, so bit 8 is set when this
            // output is decoded again.
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                3,
                DeliveryAddressRequest.serializer(),
                value.deliveryAddress
            )
            compositeEncoder.endStructure(descriptor)
        }

        // The class has no type parameters, so there are no serializers to supply for them.
        final override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return EMPTY_SERIALIZER_ARRAY
        }

    }


}
