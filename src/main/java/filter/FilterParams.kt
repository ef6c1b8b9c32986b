package filter

import kotlinx.serialization.Serializable

/**
 * The preset filter a product list opens with, and the standard properties it sets.
 */
@Serializable
enum class FilterParams(
    val standardBooleanProperties: Set<StandardBooleanFilterProperty>
) {
    All(emptySet()),
    Discount(setOf(StandardBooleanFilterProperty.HasDiscount)),
    New(setOf(StandardBooleanFilterProperty.IsNovelty)),
}
