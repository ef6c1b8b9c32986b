/*
 * Serializable response whose JSON field "data" is read into a list of offers.
 */
package Wf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.Offer

@Serializable
data class ProductsSelectionsResponse(
    @SerialName("data")
    val products: List<Offer>,
)
