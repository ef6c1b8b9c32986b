/*
 * Defines the sections of a product's detail content, each with a localized title: free-text
 * properties or a list of attribute pairs.
 */
package app.product3

import dev.icerock.moko.resources.desc.ResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc

/**
 * Both subtypes narrow title to ResourceStringDesc.
 */
sealed interface ProductSection {

    val title: StringDesc

    data class Properties(override val title: ResourceStringDesc, val description: String) :
        ProductSection

    data class Characteristic(
        override val title: ResourceStringDesc, val attributes: List<Attributes>
    ) : ProductSection {
        data class Attributes(val title: String, val description: String)
    }
}
