/*
 * Builds a FilterValues from a deeplink's filter block on top of EMPTY, with every part falling
 * back to empty or null when filters is null. Standard boolean properties start from this
 * FilterParams' own set and add the deeplink's, while brand, nameplate and promotion codes are
 * wrapped from their raw values.
 */
package filter

import catalog2.BrandCode
import catalog2.NameplateCode
import deeplink.Deeplink

internal fun FilterParams.applyFilterRequest(filters: Deeplink.Category.Filters?): FilterValues {
    return FilterValues.EMPTY.copy(
        brands = buildSet { filters?.brandCodes?.forEach { add(BrandCode(it.value)) } },
        standardBooleanProperties = standardBooleanProperties.toMutableSet().apply {
            filters?.standardFilterProperty?.forEach { add(it) }
        },
        customBooleanProperties = filters?.customFilterProperty?.toMutableSet() ?: emptySet(),
        nameplates = buildSet { filters?.nameplateCodes?.forEach { add(NameplateCode(it.value)) } },
        minPrice = filters?.priceFilter?.minPrice,
        maxPrice = filters?.priceFilter?.maxPrice,
        promotions = buildSet { filters?.promotionCodes?.forEach { add(FilterPromotionName(it.value)) } }
    )
}
