/*
 * Holds the pagination block of a reviews response and reads and writes it through a hand-written
 * serializer. The descriptor lists four elements in a fixed order, and deserialize and serialize
 * address them by those same indices 0 to 3, so the descriptor, childSerializers and both methods
 * must be changed together. Decoding collects each key into a local variable, marks it in a bit
 * mask, and builds the object only once the mask shows the required keys arrived; toReviewsPage
 * then reads currentPage, page, totalPages and totalCount from the result.
 */
package app.reviews.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ReviewsPaginationMeta.PaginationMetaSerializer::class)
class ReviewsPaginationMeta {
    object PaginationMetaSerializer : KSerializer<ReviewsPaginationMeta> {
        /**
         * Element order here fixes the indices used in deserialize and serialize; totalCount is
         * the only element marked optional, which matches serialize leaving that key out when it
         * is null.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.valnodor.mobileapp.features.catalog.data.reviews.dto.ReviewsPaginationMeta") {
                element("page", childSerializers()[0].descriptor, isOptional = false)
                element("currentPage", childSerializers()[1].descriptor, isOptional = false)
                element("totalPages", childSerializers()[2].descriptor, isOptional = false)
                element("totalCount", childSerializers()[3].descriptor, isOptional = true)
            }

        /**
         * Returns a new array on each call, in descriptor order; totalPages is the only Int here
         * that is not nullable.
         */
        fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                Int.serializer().nullable,
                Int.serializer().nullable,
                Int.serializer(),
                Int.serializer().nullable
            )
        }

        override fun deserialize(decoder: Decoder): ReviewsPaginationMeta {
            val descriptor = descriptor
            val composite = decoder.beginStructure(descriptor)
            // Bit values record which keys were read: 1 page, 2 currentPage, 4 totalPages, 8
            // totalCount.
            var bitCount = 0
            var page: Int? = null
            var currentPage: Int? = null
            // The 0 start value never reaches the object, because the mask check below throws
            // unless bit 4 shows totalPages was decoded.
            var totalPages = 0
            var totalCount: Int? = null
            var done = false
            while (!done) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    DECODE_DONE -> done = true
                    0 -> {
                        bitCount = bitCount or 1
                        page = composite.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), page)
                    }
                    1 -> {
                        bitCount = bitCount or 2
                        currentPage = composite.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), currentPage)
                    }
                    2 -> {
                        totalPages = composite.decodeIntElement(descriptor, 2)
                        bitCount = bitCount or 4
                    }
                    3 -> {
                        bitCount = bitCount or 8
                        totalCount = composite.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), totalCount)
                    }
                    else -> throw SerializationException("Unknown field $index")
                }
            }
            composite.endStructure(descriptor)
            // Mask 7 demands page, currentPage and totalPages, and a key sent with null still
            // counts: {"page":null,"currentPage":2,"totalPages":5} gives bitCount 7 and passes,
            // while dropping currentPage leaves 5 and throws. Bit 8 is not checked, so a missing
            // totalCount simply stays null.
            if (7 != (bitCount and 7)) {
                throw SerializationException("Missing fields in ${descriptor.serialName}")
            }
            return ReviewsPaginationMeta(page, currentPage, totalPages, totalCount)
        }

        override fun serialize(encoder: Encoder, value: ReviewsPaginationMeta) {
            val descriptor = descriptor
            val composite = encoder.beginStructure(descriptor)
            composite.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.page)
            composite.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.currentPage)
            composite.encodeIntElement(descriptor, 2, value.totalPages)
            // totalCount is written when the format encodes defaults or the value is non-null;
            // otherwise the key is omitted, which deserialize accepts and reads back as null.
            if ((composite.shouldEncodeElementDefault(descriptor, 3)) ||
                value.totalCount != null
            ) {
                composite.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.totalCount)
            }
            composite.endStructure(descriptor)
        }

    }

    /**
     * totalCount defaults to null, the same value deserialize keeps when that key is absent.
     */
    constructor(page: Int?, currentPage: Int?, totalPages: Int, totalCount: Int? = null) {
        this.page = page
        this.currentPage = currentPage
        this.totalPages = totalPages
        this.totalCount = totalCount
    }

    val page: Int?
    val currentPage: Int?
    val totalPages: Int
    val totalCount: Int?
}
