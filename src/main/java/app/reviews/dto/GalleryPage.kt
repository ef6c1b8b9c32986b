/*
 * One page of user reviews for paged gallery loading; hasPreviousPage defaults to false.
 */
package app.reviews.dto

import app.product3.UserReview
import me.brabebex.replica.paged.Page

data class GalleryPage(
    override val items: List<UserReview>,
    override val hasNextPage: Boolean,
    val hasPreviousPage: Boolean = false,
) : Page<UserReview>
