/*
 * Builds the suspend callback that applies a search query and a nameplate filter to the loaded
 * brands. It writes two outputs on the component: the nameplates available for the query, and the
 * filtered brands wrapped in GroupedBrands. When no brand data is loaded, both outputs become
 * null.
 */
package app.brands.ui

import app.brand2.BrandFilter
import app.brand2.GroupedBrands

/**
 * The query is uppercased but matched case-sensitively. For example, "ab" matches a name
 * containing "AB" but not one containing "Ab". An empty query keeps every brand.
 */
fun BrandListFilterCoroutine(component: DefaultBrandListComponent): suspend (String, BrandFilter) -> Unit =
    { query, filter ->
        val brands = component.brandListState.value.data?.brands?.filter { brand ->
            brand.name.contains(query.uppercase(), ignoreCase = false)
        }
        val filteredBrands = brands?.filter { brand ->
            val nameplate = filter.nameplate
            // The available nameplates come from the query matches before this filter runs, so
            // choosing a nameplate does not shrink the nameplate row.
            if (nameplate != null) brand.nameplates.contains(nameplate) else true
        }
        val currentNameplates = component.availableNameplates.value
        val nameplates = brands
            ?.flatMap { it.nameplates }
            ?.distinctBy { it.code }
            ?.sortedWith(BrandNameComparator())
        // Keeps the current list instance when the contents are unchanged
        component.availableNameplates.value = if (currentNameplates != nameplates) nameplates else currentNameplates
        component.filteredBrands.value = filteredBrands?.let { GroupedBrands(it) }
    }
