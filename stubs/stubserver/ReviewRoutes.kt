/*
 * Part of the stand-in shop server (see ShopServer.kt): product reviews (reviews/ReviewsApi.kt),
 * in the app's own request and response classes: review pages with rating facets, the photo
 * gallery, single reviews, helpful votes, photo uploads and new reviews.
 */
package stubserver

import app.network.DataWrapper
import app.network.DataWrapperWithMeta
import app.reviews.dto.CreateReviewRequest
import app.reviews.dto.GalleryRequest
import app.reviews.dto.GalleryReviewResponse
import app.reviews.dto.PhotoResponse
import app.reviews.dto.ReviewAuthor
import app.reviews.dto.ReviewFacetsRatingResponse
import app.reviews.dto.ReviewFacetsResponse
import app.reviews.dto.ReviewIntFacetsBucketResponse
import app.reviews.dto.ReviewOpinionRequest
import app.reviews.dto.ReviewPhotoResponse
import app.reviews.dto.ReviewProduct
import app.reviews.dto.ReviewsGalleriesFullResponse
import app.reviews.dto.ReviewsGalleriesResponse
import app.reviews.dto.ReviewsGalleryFullOwnerResponse
import app.reviews.dto.ReviewsGalleryFullResponse
import app.reviews.dto.ReviewsGalleryOwnerResponse
import app.reviews.dto.ReviewsGalleryResponse
import app.reviews.dto.ReviewsMeta
import app.reviews.dto.ReviewsPaginationMeta
import app.reviews.dto.ReviewsRequest
import app.reviews.dto.ReviewsResponse
import app.reviews.dto.UserReviewResponse
import java.time.LocalDate

/**
 * Keeps reviews, helpful votes and uploaded photo sizes in ShopState. Review pages are filtered,
 * then sorted by rating and date or by date alone (newest first by default), then sliced by
 * 1-based page, so page 1 with limit 10 takes items 0 to 9. The facets and the recommended share
 * count all of the product's reviews, not only the filtered ones; the share is in whole percent
 * rounded down, so 2 of 3 gives 66. A new review needs a known vendorCode, a grade from 1 to 5 and
 * photo ids already returned by the photos route, which numbers them from the stored count. The
 * meta always reports at least one page: 0 reviews give 1 page, and 21 reviews with limit 10 give
 * 3.
 */
object ReviewRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        // One page of a product's reviews after the rating or photo filter and the sort, with the
        // rating facets and recommendation share of all its reviews, and its photo gallery when asked.
        server.route("POST", "api/v1/reviews/render:json") { call ->
            val request = call.body(ReviewsRequest.serializer())
            val all = call.state.reviews.filter { it.vendorCode == request.vendorCode }
            val filtered = filter(all, request.filter)
            val sorted = when (request.sort) {
                "rating:desc" -> filtered.sortedWith(compareByDescending<ReviewData> { it.rating }.thenByDescending { it.createdAt })
                "rating:asc" -> filtered.sortedWith(compareBy<ReviewData> { it.rating }.thenByDescending { it.createdAt })
                else -> filtered.sortedByDescending { it.createdAt }
            }
            val pagination = request.paginationRequest
            val page = sorted.drop((pagination.page - 1) * pagination.limit).take(pagination.limit)
            val owner = call.owner(null)
            val gallery = if (request.gallery) {
                ReviewsGalleriesResponse(all.filter { it.photos.isNotEmpty() }.map {
                    ReviewsGalleryResponse(ReviewsGalleryOwnerResponse(GalleryReviewResponse(photos(it))))
                })
            } else null
            val response = ReviewsResponse(
                product = ReviewProduct(recommended = if (all.isEmpty()) 0 else all.count { it.recommended } * 100 / all.size),
                reviews = page.map { response(call.state, it, owner) },
                gallery = gallery,
                facets = ReviewFacetsResponse(ReviewFacetsRatingResponse((5 downTo 1).map { grade ->
                    ReviewIntFacetsBucketResponse(grade, all.count { it.rating == grade })
                })),
            )
            Reply.ok(
                DataWrapperWithMeta.serializer(ReviewsResponse.serializer(), ReviewsMeta.serializer()),
                DataWrapperWithMeta(response, meta(pagination.page, pagination.limit, sorted.size)),
            )
        }
        // A product's reviews with photos, newest first, one page of them.
        server.route("POST", "api/v1/reviews/gallery:search") { call ->
            val request = call.body(GalleryRequest.serializer())
            val withPhotos = call.state.reviews
                .filter { it.vendorCode == request.vendorCode && it.photos.isNotEmpty() }
                .sortedByDescending { it.createdAt }
            val pagination = request.paginationRequest
            val page = withPhotos.drop((pagination.page - 1) * pagination.limit).take(pagination.limit)
            val owner = call.owner(null)
            Reply.ok(
                DataWrapperWithMeta.serializer(ReviewsGalleriesFullResponse.serializer(), ReviewsMeta.serializer()),
                DataWrapperWithMeta(
                    ReviewsGalleriesFullResponse(page.map { ReviewsGalleryFullResponse(ReviewsGalleryFullOwnerResponse(response(call.state, it, owner))) }),
                    meta(pagination.page, pagination.limit, withPhotos.size),
                ),
            )
        }
        server.route("GET", "api/v1/reviews/{id}") { call ->
            val review = review(call.state, call.param("id"))
            Reply.ok(DataWrapper.serializer(UserReviewResponse.serializer()), DataWrapper(response(call.state, review, call.owner(null))))
        }
        // A helpful vote: one opinion a customer, replaced by the next one, withdrawn with cancel.
        server.route("POST", "api/v1/reviews/{id}/votes") { call ->
            val review = review(call.state, call.param("id"))
            val vote = call.body(ReviewOpinionRequest.serializer()).reviewVoteRequest
            if (vote.opinion != "like" && vote.opinion != "dislike") throw ShopError(400, "Неизвестная оценка ${vote.opinion}")
            val votes = call.state.reviewVotes.getOrPut(review.id) { mutableMapOf() }
            if (vote.cancel) votes.remove(call.owner(null)) else votes[call.owner(null)] = vote.opinion
            Reply.empty()
        }
        // The photo is kept by its size; its id goes into the review that uses it.
        server.route("POST", "api/v1/reviews/photos") { call ->
            if (call.body.isEmpty()) throw ShopError(400, "Нет фотографии")
            val id = "photo-${call.state.reviewPhotos.size + 1}"
            call.state.reviewPhotos[id] = call.body.length
            Reply.ok(DataWrapper.serializer(PhotoResponse.serializer()), DataWrapper(PhotoResponse(id)))
        }
        server.route("POST", "api/v1/reviews") { call ->
            val request = call.body(CreateReviewRequest.serializer())
            if (call.state.data.products.none { it.vendorCode == request.vendorCode }) throw ShopError(404, "Товар ${request.vendorCode} не найден")
            if (request.grade !in 1..5) throw ShopError(400, "Оценка должна быть от 1 до 5")
            val unknownPhoto = request.photos.firstOrNull { it !in call.state.reviewPhotos }
            if (unknownPhoto != null) throw ShopError(400, "Фотография $unknownPhoto не загружена")
            val author = call.phone?.let { call.state.profiles[it]?.firstName }?.takeIf { it.isNotBlank() } ?: "Покупатель"
            call.state.reviews += ReviewData(
                id = "r-${call.state.reviews.size + 1}",
                vendorCode = request.vendorCode,
                author = author,
                rating = request.grade,
                body = request.body,
                pros = request.pros,
                cons = request.cons,
                createdAt = LocalDate.now().toString(),
                photos = request.photos.map { "https://static.shop.example/reviews/$it.jpg" },
                recommended = request.isRecommended,
                hideMyData = request.hide,
            )
            Reply.empty()
        }
    }

    private fun review(state: ShopState, id: String): ReviewData =
        state.reviews.firstOrNull { it.id == id } ?: throw ShopError(404, "Отзыв $id не найден")

    /** "rating:in:5|4" keeps those ratings, "photos_count:gt:0" the reviews with photos. */
    private fun filter(reviews: List<ReviewData>, filter: String?): List<ReviewData> = when {
        filter == null -> reviews
        filter == "photos_count:gt:0" -> reviews.filter { it.photos.isNotEmpty() }
        filter.startsWith("rating:in:") -> {
            val ratings = filter.removePrefix("rating:in:").split('|').map { it.toInt() }.toSet()
            reviews.filter { it.rating in ratings }
        }
        else -> throw ShopError(400, "Неизвестный фильтр $filter")
    }

    private fun photos(review: ReviewData) = review.photos.map { ReviewPhotoResponse(previewUrl = "$it?size=thumb", fullUrl = it) }

    /** The review with the caller's own helpful vote. */
    private fun response(state: ShopState, review: ReviewData, owner: String) = UserReviewResponse(
        id = review.id,
        hideMyData = review.hideMyData,
        author = ReviewAuthor(review.author),
        rating = review.rating,
        body = review.body,
        pros = review.pros,
        cons = review.cons,
        createdAt = review.createdAt,
        photos = photos(review),
        opinion = state.reviewVotes[review.id]?.get(owner),
        source = null,
    )

    private fun meta(page: Int, limit: Int, total: Int): ReviewsMeta {
        val totalPages = maxOf(1, (total + limit - 1) / limit)
        return ReviewsMeta(ReviewsPaginationMeta(page, page, totalPages, total))
    }
}
