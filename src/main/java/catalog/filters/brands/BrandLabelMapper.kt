/*
 * Turns a brand into its lazy-list key, "brand " followed by its code.
 */
package catalog.filters.brands

import filter.FilterBrand

internal object BrandLabelMapper : (FilterBrand) -> String {
    override fun invoke(item: FilterBrand) = "brand ${item.code}"
}
