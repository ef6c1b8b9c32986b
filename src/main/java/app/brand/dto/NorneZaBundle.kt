/*
 * Serializable bundle of offers; the mapper turns its products into a bundle block.
 */
package app.brand.dto

import kotlinx.serialization.Serializable
import network.dto.Offer

@Serializable
data class NorneZaBundle(
    val code: String,
    val name: String,
    val products: List<Offer>
)
