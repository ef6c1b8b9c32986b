/*
 * Models the reviews screen response, made of product data, the review list, an optional gallery
 * block and rating facets, with a hand-written serializer. toReviewsPage reads all four parts and
 * falls back to an empty photo list when gallery is null. The descriptor, childSerializers,
 * deserialize and serialize all address elements by indices 0 to 3, so they must be edited
 * together. Decoding requires every key, and encoding writes every key, with gallery written as
 * null when absent.
 */
package app.reviews.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ReviewsResponse.ReviewsResponseSerializer::class)
data class ReviewsResponse(
    val product: ReviewProduct,
    val reviews: List<UserReviewResponse>,
    val gallery: ReviewsGalleriesResponse?,
    val facets: ReviewFacetsResponse
) {
    object ReviewsResponseSerializer : KSerializer<ReviewsResponse> {
        /**
         * Must stay above descriptor: object properties initialise top to bottom and the
         * descriptor builder reads this field through childSerializers, so moving it below would
         * pass a null serializer to the "reviews" element.
         */
        private val reviewsSerializer: KSerializer<List<UserReviewResponse>> = ListSerializer(UserReviewResponse.serializer())

        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.valnodor.mobileapp.features.catalog.data.reviews.dto.ReviewsResponse") {
                element("product", childSerializers()[0].descriptor, isOptional = false)
                element("reviews", childSerializers()[1].descriptor, isOptional = false)
                element("gallery", childSerializers()[2].descriptor, isOptional = false)
                element("facets", childSerializers()[3].descriptor, isOptional = false)
            }

        fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                ReviewProduct.serializer(),
                reviewsSerializer,
                ReviewsGalleriesResponse.serializer().nullable,
                ReviewFacetsResponse.serializer()
            )
        }

        override fun deserialize(decoder: Decoder): ReviewsResponse {
            val descriptor = descriptor
            val composite = decoder.beginStructure(descriptor)
            // Bits 1, 2, 4 and 8 mark product, reviews, gallery and facets as read.
            var bitCount = 0
            var product: ReviewProduct? = null
            var reviews: List<UserReviewResponse>? = null
            var gallery: ReviewsGalleriesResponse? = null
            var facets: ReviewFacetsResponse? = null
            var done = false
            while (!done) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    DECODE_DONE -> done = true
                    0 -> {
                        product = composite.decodeSerializableElement(descriptor, 0, ReviewProduct.serializer(), product)
                        bitCount = bitCount or 1
                    }
                    1 -> {
                        reviews = composite.decodeSerializableElement(descriptor, 1, reviewsSerializer, reviews)
                        bitCount = bitCount or 2
                    }
                    2 -> {
                        // Gallery counts as received even when its value is null, so
                        // {"gallery":null} passes the mask check while a missing key does not.
                        bitCount = bitCount or 4
                        gallery = composite.decodeNullableSerializableElement(descriptor, 2, ReviewsGalleriesResponse.serializer(), gallery)
                    }
                    3 -> {
                        facets = composite.decodeSerializableElement(descriptor, 3, ReviewFacetsResponse.serializer(), facets)
                        bitCount = bitCount or 8
                    }
                    else -> throw SerializationException("Unknown field $index")
                }
            }
            composite.endStructure(descriptor)
            // Mask 15 requires all four keys; with gallery absent bitCount is 11 and decoding
            // throws. Once the check passes, product, reviews and facets hold decoded values,
            // which the !! below rely on.
            if (15 != (bitCount and 15)) {
                throw SerializationException("Missing fields in ${descriptor.serialName}")
            }
            return ReviewsResponse(product!!, reviews!!, gallery, facets!!)
        }

        override fun serialize(encoder: Encoder, value: ReviewsResponse) {
            val descriptor = descriptor
            val composite = encoder.beginStructure(descriptor)
            composite.encodeSerializableElement(descriptor, 0, ReviewProduct.serializer(), value.product)
            composite.encodeSerializableElement(descriptor, 1, reviewsSerializer, value.reviews)
            // Gallery is written even when null, keeping the key that deserialize's mask demands.
            composite.encodeNullableSerializableElement(descriptor, 2, ReviewsGalleriesResponse.serializer(), value.gallery)
            composite.encodeSerializableElement(descriptor, 3, ReviewFacetsResponse.serializer(), value.facets)
            composite.endStructure(descriptor)
        }

    }

}
