/*
 * Sort orders a product list offers, serialized by their names.
 */
package filter

import kotlinx.serialization.Serializable

@Serializable
enum class SortingOption {
    DEFAULT,
    PriceAscending,
    PriceDescending,
    DiscountSize,
    Popularity,
    Rating,
    Newness,
}
