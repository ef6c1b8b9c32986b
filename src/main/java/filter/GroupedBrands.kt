package filter

import app.brand2.groupByFirstLetter

/** The brands of a filter result grouped under their names' first letters, in the letters' order of first appearance. */
class GroupedBrands(brands: List<FilterBrand>) {
    val groups: Map<String, List<FilterBrand>> = brands.groupByFirstLetter { it.name }
}
