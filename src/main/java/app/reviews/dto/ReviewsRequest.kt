/*
 * Describes the request body for fetching reviews of one vendor code, with its own serializer and
 * a helper that turns a list of ReviewFilter values into a nullable filter string. The serializer
 * works by fixed element indices 0 to 4 shared by the descriptor, childSerializers, deserialize
 * and serialize, and hands the pagination part to PaginationRequest2's serializer. Decoding
 * demands every key, including the nullable filter and sort, and encoding writes all five, so
 * output from serialize always satisfies deserialize's presence check.
 */
package app.reviews.dto

import review.ReviewFilter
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
import network.dto.PaginationRequest2

@Serializable(with = ReviewsRequest.ReviewsRequestSerializer::class)
data class ReviewsRequest(
    val vendorCode: String,
    val gallery: Boolean,
    val filter: String?,
    val sort: String?,
    val paginationRequest: PaginationRequest2
) {
    companion object {
        /**
         * An empty list gives null. If any entry is not a RatingFilter, the whole list collapses
         * to the photo filter and its rating entries are dropped, so a rating filter of 5 plus one
         * other kind gives "photos_count:gt:0". Otherwise ratings are joined with "|" in list
         * order, so ratings 5 and 4 give "rating:in:5|4".
         */
        fun buildRatingFilter(filter: List<ReviewFilter>): String? {
            if (filter.isEmpty()) {
                return null
            }
            if (filter.any { it !is ReviewFilter.RatingFilter }) {
                return "photos_count:gt:0"
            }
            // Every element is a RatingFilter at this point, since the check above returned for
            // any other kind.
            return "rating:in:${filter.joinToString("|") { (it as ReviewFilter.RatingFilter).rating.toString() }}"
        }
    }

    object ReviewsRequestSerializer : KSerializer<ReviewsRequest> {
        /**
         * The wire key for the last element is "pagination" although the property is
         * paginationRequest; indices here must match the when branches in deserialize and the
         * encode calls in serialize.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.valnodor.mobileapp.features.catalog.data.reviews.dto.ReviewsRequest") {
                element("vendorCode", childSerializers()[0].descriptor, isOptional = false)
                element("gallery", childSerializers()[1].descriptor, isOptional = false)
                element("filter", childSerializers()[2].descriptor, isOptional = false)
                element("sort", childSerializers()[3].descriptor, isOptional = false)
                element("pagination", childSerializers()[4].descriptor, isOptional = false)
            }

        fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer(),
                Boolean.serializer(),
                String.serializer().nullable,
                String.serializer().nullable,
                PaginationRequest2.PaginationRequestSerializer
            )
        }

        override fun deserialize(decoder: Decoder): ReviewsRequest {
            val descriptor = descriptor
            val composite = decoder.beginStructure(descriptor)
            // Bits 1, 2, 4, 8 and 16 record vendorCode, gallery, filter, sort and pagination, in
            // descriptor order.
            var bitCount = 0
            var vendorCode: String? = null
            var gallery = false
            var filter: String? = null
            var sort: String? = null
            var paginationRequest: PaginationRequest2? = null
            var done = false
            while (!done) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    DECODE_DONE -> done = true
                    0 -> {
                        vendorCode = composite.decodeStringElement(descriptor, 0)
                        bitCount = bitCount or 1
                    }
                    1 -> {
                        gallery = composite.decodeBooleanElement(descriptor, 1)
                        bitCount = bitCount or 2
                    }
                    2 -> {
                        bitCount = bitCount or 4
                        filter = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), filter)
                    }
                    3 -> {
                        bitCount = bitCount or 8
                        sort = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), sort)
                    }
                    4 -> {
                        paginationRequest = composite.decodeSerializableElement(descriptor, 4, PaginationRequest2.PaginationRequestSerializer, paginationRequest)
                        bitCount = bitCount or 16
                    }
                    else -> throw SerializationException("Unknown field $index")
                }
            }
            composite.endStructure(descriptor)
            // Mask 31 requires all five keys; filter and sort may carry null but must be present,
            // so a body without "sort" reaches only 23 and throws. Passing this check also means
            // the two !! below find values, because vendorCode and pagination are decoded as
            // non-null elements.
            if (31 != (bitCount and 31)) {
                throw SerializationException("Missing fields in ${descriptor.serialName}")
            }
            val obj = vendorCode
            return ReviewsRequest(obj!!, gallery, filter, sort, paginationRequest!!)
        }

        override fun serialize(encoder: Encoder, value: ReviewsRequest) {
            val descriptor = descriptor
            val composite = encoder.beginStructure(descriptor)
            // Every element is written, nulls included, so the key set always matches what the
            // mask check in deserialize requires.
            composite.encodeStringElement(descriptor, 0, value.vendorCode)
            composite.encodeBooleanElement(descriptor, 1, value.gallery)
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.filter)
            composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.sort)
            composite.encodeSerializableElement(descriptor, 4, PaginationRequest2.PaginationRequestSerializer, value.paginationRequest)
            composite.endStructure(descriptor)
        }

    }
}
