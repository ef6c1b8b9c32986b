/*
 * Wraps a review's string id as an inline value with a fixed serial name.
 */
package app.product3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.domain.productsdetail.ReviewId")
@JvmInline
value class ReviewId(val id: String)
