/*
 * Review filters whose toString gives the query term, so a rating of 5 prints as rating:in:5.
 */
package review

sealed interface ReviewFilter {

    data class RatingFilter(val rating: Int) : ReviewFilter {
        override fun toString() = "rating:in:$rating"
    }

    data object HasPhotosFilter : ReviewFilter {
        override fun toString(): String = "photos_count:gt:0"
    }
}
