package app.reviews.dto

import app.format.parseTimestamp
import app.network.DataWrapperWithMeta
import app.product3.GalleryItem
import app.product3.Opinion
import app.product3.ReviewId
import app.product3.UserReview
import app.ui.utils.orFalse
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

fun DataWrapperWithMeta<ReviewsGalleriesFullResponse, ReviewsMeta>.toReviewSection(): GalleryPage {
    val data = this.data.items.map { it.owner.review.toReview() }
    // Полная страница (10 и более элементов) означает, что могут быть ещё отзывы
    val hasNextPage = this.data.items.size >= 10
    return GalleryPage(data, hasNextPage)
}

/**
 * A next page is reported while the current page is below totalPages. currentPage is preferred
 * over page, and both missing count as 0. For example, page 2 of 5 gives true and page 5 of 5
 * gives false. A missing totalCount shows as 0.
 */
fun DataWrapperWithMeta<ReviewsResponse, ReviewsMeta>.toReviewsPage() =
    ReviewsPage(
        // Фото для главного экрана отзывов берутся из секции gallery
        gallery = data.gallery?.items.orEmpty().flatMap { it.owner.review.photos }.map { it.previewUrl },
        totalAmount = meta.pagination.totalCount ?: 0,
        distribution = data.facets.rating.buckets.associate { it.key to it.value },
        recommendedPercent = data.product.recommended,
        items = data.reviews.map { it.toReview() },
        hasNextPage = meta.pagination.let {
            (it.currentPage ?: it.page ?: 0) < it.totalPages
        },
        hasPreviousPage = false
    )

/**
 * Opinions other than "like" and "dislike" map to null, and a missing syndication source becomes
 * an empty string.
 */
fun UserReviewResponse.toReview() =
    UserReview(
        reviewId = ReviewId(this.id),
        name = this.author.name,
        hideMyData = this.hideMyData.orFalse(),
        grade = this.rating.toFloat(),
        date = this.createdAt.parseTimestamp(),
        review = this.body.orEmpty(),
        pros = this.pros.orEmpty(),
        cons = this.cons.orEmpty(),
        photos = this.photos.map { GalleryItem(it.previewUrl, it.fullUrl) },
        opinion = when (this.opinion) {
            "like" -> Opinion.LIKE
            "dislike" -> Opinion.DISLIKE
            else -> null
        },
        source = source?.parseHost().orEmpty()
    )

// Извлекаем имя домена второго уровня из ссылки или самого домена и делаем первую букву заглавной;
// если строку не удаётся разобрать как URL, она возвращается как есть
private fun String.parseHost(): String {
    val sourceWithScheme = when {
        this.startsWith("https://") || this.startsWith("http://") -> this
        else -> "https://$this"
    }
    return try {
        val hostParts = URL(sourceWithScheme).host.split(".")
        hostParts.getOrNull(hostParts.size - 2).orEmpty().capitalize()
    } catch (e: MalformedURLException) {
        this
    }
}

private fun String.capitalize() =
    replaceFirstChar { it.uppercase(Locale.ROOT) }
