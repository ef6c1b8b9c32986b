/*
 * Wraps one content string, serialized under a fixed serial name.
 */
package app.brand2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.catalog.domain.brands.NorneZaLandingBlock")
data class NorneZaLandingBlock(
    val content: String
)
