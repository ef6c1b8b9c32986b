/*
 * Holds the receiver's name, last name, phone and email as four non-null strings and serializes
 * them through its companion object. serialize writes the four strings in index order. deserialize
 * reads them in any order, marks each arrival in a four-bit mask and passes the mask to the
 * checking constructor, which throws unless all four arrived. equals, hashCode and toString cover
 * the same four values in the same order.
 */
package app.orders.dto2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Serializable(with = ReceiverRequest.Companion::class)
class ReceiverRequest {
    /*Имя получателя*/
    val name: String

    /*Фамилия Имя получателя*/
    val lastName: String

    /*Телефон получателя*/
    val phone: String

    /*Email получателя*/
    val email: String
    constructor(
        name: String,
        lastName: String,
        phone: String,
        email: String,
    ) {
        this.name = name
        this.lastName = lastName
        this.phone = phone
        this.email = email
    }

    /**
     * Element indices 0 to 3 here must match the when branches in deserialize, the index arguments
     * in serialize and the mask 15 in the checking constructor.
     */
    companion object : GeneratedSerializer<ReceiverRequest> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
            "com.valnodor.mobileapp.features.orders.data.order_placement.dto.create_order.ReceiverRequest",
        ) {
            element("name", String.serializer().descriptor)
            element("lastName", String.serializer().descriptor)
            element("phone", String.serializer().descriptor)
            element("email", String.serializer().descriptor)
        }

        public override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
            )
        }

        /**
         * Each decoded index i sets bit 1 shl i in seen, so a complete input gives 1 + 2 + 4 + 8 =
         * 15. A return of -1 ends the loop, and any other unlisted index throws. The locals are
         * nullable only to mean not yet read, because decodeStringElement returns a non-null
         * String.
         */
        public override fun deserialize(decoder: Decoder): ReceiverRequest {
            val descriptor = descriptor
            val composite: CompositeDecoder = decoder.beginStructure(descriptor)
            var seen: Int
            var name: String? = null
            var lastName: String? = null
            var phone: String? = null
            var email: String? = null
            var decoding: Boolean
            seen = 0
            decoding = true
            while (decoding) {
                val decodeElementIndex: Int = composite.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    -1 -> decoding = false
                    0 -> {
                        name = composite
                            .decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }

                    1 -> {
                        lastName = composite
                            .decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }

                    2 -> {
                        phone = composite.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }

                    3 -> {
                        email = composite.decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }

                    else -> throw SerializationException("An unknown field for index $decodeElementIndex")
                }
            }
            composite.endStructure(descriptor)
            // Here seen is passed last, matching this class's checking constructor, whereas
            // DeliveryRequest passes it first.
            return ReceiverRequest(
                name,
                lastName,
                phone,
                email,
                seen,
            )
        }

        public override fun serialize(encoder: Encoder, value: ReceiverRequest) {
            val descriptor: SerialDescriptor = descriptor
            val composite: CompositeEncoder = encoder.beginStructure(descriptor)
            composite.encodeStringElement(descriptor, 0, value.name)
            composite.encodeStringElement(descriptor, 1, value.lastName)
            composite.encodeStringElement(descriptor, 2, value.phone)
            composite.encodeStringElement(descriptor, 3, value.email)
            composite.endStructure(descriptor)
        }

        public override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return emptyArray()
        }
    }

    /**
     * Checking constructor used by deserialize. Its nullable parameters and trailing Int set it
     * apart from the public constructor.
     */
    constructor(
        name: String?,
        lastName: String?,
        phone: String?,
        email: String?,
        seen2: Int,
    ) {
        // All four fields are required; fail when any of them was not decoded
        if (15 and seen2 != 15) {
            // Example: with email missing, seen2 is 7. 15 and 7 is 7, not 15, so this throws and
            // no object is created.
            throwMissingFieldException(seen2, 15, descriptor)
        }
        // Once the mask check passes, every parameter was assigned by a decodeStringElement call,
        // so these !! assertions hold.
        this.name = name!!
        this.lastName = lastName!!
        this.phone = phone!!
        this.email = email!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReceiverRequest) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        if (this.lastName != other.lastName) {
            return false
        }
        if (this.phone != other.phone) {
            return false
        }
        return if (this.email != other.email) false else true
    }

    /**
     * Combines the four hashes with multiplier 31 in declaration order, consistent with equals.
     * For name a, lastName b, phone c and email d, whose hashes are 97, 98, 99 and 100: ((97 * 31
     * + 98) * 31 + 99) * 31 + 100 = 2987074.
     */
    override fun hashCode(): Int {
        return ((name.hashCode() * 31 + lastName.hashCode()) * 31 + phone.hashCode()) * 31 + email.hashCode()
    }

    /**
     * Prints all four values, phone and email included, as ReceiverRequest(name=..., lastName=...,
     * phone=..., email=...).
     */
    override fun toString(): String {
        val stringBuilder: StringBuilder = StringBuilder()
        stringBuilder.append("ReceiverRequest(")
        stringBuilder.append("name=")
        stringBuilder.append(name)
        stringBuilder.append(", ")
        stringBuilder.append("lastName=")
        stringBuilder.append(lastName)
        stringBuilder.append(", ")
        stringBuilder.append("phone=")
        stringBuilder.append(phone)
        stringBuilder.append(", ")
        stringBuilder.append("email=")
        stringBuilder.append(email)
        stringBuilder.append(")")
        return stringBuilder.toString()
    }
}
