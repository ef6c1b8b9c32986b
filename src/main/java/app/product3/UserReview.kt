/*
 * Carries one user's review with a grade, optional date and opinion, pros, cons, photos, source
 * and a flag to hide the author's data, plus a fixed preview instance.
 */
package app.product3

import kotlinx.datetime.LocalDate

data class UserReview(
    val reviewId: ReviewId,
    val name: String,
    val grade: Float,
    val date: LocalDate?,
    val review: String,
    val pros: String,
    val cons: String,
    val photos: List<GalleryItem>,
    val opinion: Opinion?,
    val source: String,
    val hideMyData: Boolean
) {
    companion object {
        /**
         * The preview pairs a multi-line review text with no photos and no opinion.
         */
        val PREVIEW = UserReview(
            reviewId = ReviewId(""),
            name = "Александра",
            grade = 5f,
            date = LocalDate(2024, 6, 23),
            review = "Много писанины не нужно.\nОграничиваем  длину текста. 4 строки достаточно. \nОстальное обрезаем многоточием",
            pros = "Плюсы: ++++++++++++++++",
            cons = "Минусы: ---------------",
            photos = listOf(),
            opinion = null,
            source = "",
            hideMyData = false
        )
    }
}
