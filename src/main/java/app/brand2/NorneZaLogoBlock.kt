/*
 * Serializable value holding three strings (background colour, media and url) and written under a
 * fixed serial name.
 */
package app.brand2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.domain.brands.NorneZaLogoBlock")
data class NorneZaLogoBlock(
    val backgroundColor: String,
    val media: String,
    val url: String,
)
