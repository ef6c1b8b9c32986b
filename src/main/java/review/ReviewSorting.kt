package review

/**
 * The order of a product's reviews; [sort] is the value the reviews endpoint takes.
 */
enum class ReviewSorting(val sort: String) {
    Newest("created_at:desc"),
    RatingDescending("rating:desc"),
    RatingAscending("rating:asc"),
}
