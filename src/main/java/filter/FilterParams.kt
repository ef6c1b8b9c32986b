package filter

import kotlinx.serialization.Serializable

/**
 * The preset filter a product list opens with.
 */
@Serializable
enum class FilterParams {
    All,
    Discount,
    New,
}
