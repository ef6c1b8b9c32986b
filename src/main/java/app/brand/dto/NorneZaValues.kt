/*
 * Serializable pair of non-null lists holding categories and structure entries.
 */
package app.brand.dto

import kotlinx.serialization.Serializable

@Serializable
data class NorneZaValues(
    val categories: List<NorneZaCategory>,
    val structure: List<NorneZaStructure>
)
