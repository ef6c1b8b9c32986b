/*
 * Pairs a float grade with an integer amount for serialization.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.Review")
data class Review(val grade: Float, val amount: Int)
