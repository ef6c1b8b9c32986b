/*
 * Pairs a list of categories with a list of NorneZaBlock entries, serialized under a fixed name.
 */
package app.brand2

import catalog2.Category
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.catalog.domain.brands.NorneZaInfo")
data class NorneZaInfo(
    val categories: List<Category>,
    val blocks: List<NorneZaBlock>
)
