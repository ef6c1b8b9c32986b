/*
 * Keeps a brand list together with the same brands grouped by the first letter of each name.
 */
package filter

import app.brand2.groupByFirstLetter

internal data class GroupedFilterBrands(
    val originalItems: List<FilterBrand>
) {
    val groupedItems = originalItems.groupByFirstLetter { it.name }
}
