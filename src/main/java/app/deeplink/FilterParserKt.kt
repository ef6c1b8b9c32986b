/*
 * Turns deeplink filter path segments into a Deeplink.Category.Filters value. buildResult pulls
 * brand codes from "brandsid" entries, strips the "tip-" or "properties-" prefix and splits
 * segments on "-i-". parseFilters and parseValues then take the first segment containing a
 * ParamKey value and read its "-s-" separated tokens before that key. Flag tokens become
 * FilterOption values, other tokens become brand, nameplate or promotion codes, and the remaining
 * segments become custom codes.
 */
package app.deeplink

import deeplink.Deeplink
import filter.FilterPromotionName
import filter.PriceFilter
import filter.StandardBooleanFilterProperty as FilterOption
import catalog2.BrandCode
import catalog2.NameplateCode
import java.net.URLDecoder

/**
 * toFilters maps these same names, and buildResult's exclusion list repeats them separately.
 */
val knownFlags = listOf(
    "is_available",
    "is_limitirovannyiy_vyipusk",
    "is_exclusive",
    "is_extraordinary",
    "is_novelty",
    "has_discount",
    "has_gift",
    "delivery",
)
/**
 * substringAfter returns the whole string when a marker is absent, so segments without either
 * prefix are read from their start. For example, if the text before the key is
 * "a-s-is_novelty-s-b%20c", the result is ["a", "b c"]. A null list or no matching segment gives
 * an empty list.
 */
fun parseValues(filters: List<String>?, paramKey: ParamKey): List<String> {
    val filter = filters?.firstOrNull { it.contains(paramKey.value) }
        ?.substringAfter("tip-")
        ?.substringAfter("properties-")
        ?.substringBefore(paramKey.value)
        ?.split("-s-")
        ?.mapNotNull {
            if (!knownFlags.contains(it) && it.isNotEmpty()) {
                URLDecoder.decode(it, "UTF-8")
            } else null
        } ?: emptyList()

    return filter
}

/**
 * Reads the same token run as parseValues but keeps only tokens toFilters recognises, in token
 * order.
 */
fun parseFilters(filters: List<String>?, paramKey: ParamKey): List<FilterOption> {
    val filter = filters?.firstOrNull { it.contains(paramKey.value) }
        ?.substringAfter("tip-")
        ?.substringAfter("properties-")
        ?.substringBefore(paramKey.value)
        ?.split("-s-")
        ?.toFilters() ?: emptyList()

    return filter
}

/**
 * Matches whole tokens only, so a token with extra text around a flag name yields nothing.
 */
fun List<String>.toFilters(): List<FilterOption> =
    mapNotNull {
        when (it) {
            "is_available" -> FilterOption.IsAvailable
            "is_exclusive" -> FilterOption.IsExclusive
            "is_extraordinary" -> FilterOption.IsExtraordinary
            "is_novelty" -> FilterOption.IsNovelty
            "is_limitirovannyiy_vyipusk" -> FilterOption.IsLimitedCollection
            "has_discount" -> FilterOption.HasDiscount
            "has_gift" -> FilterOption.HasGift
            "delivery" -> FilterOption.AvailableInShop
            else -> null
        }
    }

fun buildResult(
    filters: ArrayList<String>,
    useNoveltyParameterFromLathe: Boolean = true,
    useDiscountParameterFromLathe: Boolean = true,
    priceFilter: PriceFilter?
): Deeplink.Category.Filters {
    // Each parse of an empty list finds no segment and returns empty, so only priceFilter carries
    // data here.
    if (filters.isEmpty()) {
        val promFilters = parseFilters(emptyList(), ParamKey.PROM_KEY)
        val napFilters = parseFilters(emptyList(), ParamKey.NAP_KEY)
        val standardFilterOptions = (promFilters + napFilters).toMutableList().apply {
            if (!useNoveltyParameterFromLathe) remove(FilterOption.IsNovelty)
            if (!useDiscountParameterFromLathe) remove(FilterOption.HasDiscount)
        }
        val selectedBrands = parseValues(emptyList(), ParamKey.BRAND_KEY).map { BrandCode(it) }
        val selectedNameplates = parseValues(emptyList(), ParamKey.NAP_KEY).map { NameplateCode(it) }
        val selectedPromotions = parseValues(emptyList(), ParamKey.PROM_KEY).map { FilterPromotionName(it) }

        return Deeplink.Category.Filters(
            standardFilterOptions, emptyList(), selectedBrands, selectedNameplates, selectedPromotions, priceFilter
        )
    }

    val selectedBrands: MutableList<BrandCode> = mutableListOf()
    // "brandsid=12,34&tip-x" adds BrandCode 12 and 34, and "tip-x" stays as the tail; an entry
    // without '&' leaves an empty tail.
    filters.filter { it.startsWith( "brandsid")}.forEach { brands ->
        selectedBrands += brands.substringBefore('&')
            .substringAfter("brandsid=")
            .split(',')
            .filter { it.isNotEmpty() }
            .map { BrandCode(it) }
    }

    val tail = filters.map {
        when {
            it.startsWith("brandsid") -> if (it.contains('&')) it.substringAfter('&') else ""

            else -> it
        }
    }

    // Entries without either prefix become empty and are dropped at filterList.
    val parts = tail.map {
        when {
            it.startsWith("tip-") -> it.substringAfter("tip-")
            it.startsWith("properties-") -> it.substringAfter("properties-")
            else -> ""
        }
    }

    val partsList = parts.flatMap { it.split("-i-") }

    val filterList = partsList.filter { it.isNotEmpty() }

    val promFilters = parseFilters(filterList, ParamKey.PROM_KEY)
    val napFilters = parseFilters(filterList, ParamKey.NAP_KEY)
    // remove deletes only the first equal element, so a flag found under both keys still remains
    // once.
    val standardFilterOptions = (promFilters + napFilters).toMutableList().apply {
        if (!useNoveltyParameterFromLathe) remove(FilterOption.IsNovelty)
        if (!useDiscountParameterFromLathe) remove(FilterOption.HasDiscount)
    }

    // Drops segments containing any flag name, "-iz-93s", "-iz-prom" or "-iz-nap", removes
    // "-iz-prop" and splits the rest into single codes.
    val catalogVariantCodes: List<String> = filterList.filter {
        !it.startsWith("brandsid")
    }.filterNot {
        it.contains("is_available") ||
        it.contains("is_exclusive") ||
        it.contains("is_extraordinary") ||
        it.contains("is_novelty") ||
        it.contains("delivery") ||
        it.contains("is_limitirovannyiy_vyipusk") ||
        it.contains("has_discount") ||
        it.contains("has_gift") ||
        it.contains("-iz-93s") ||
        it.contains("-iz-prom") ||
        it.contains("-iz-nap")
    }.map {
        it.replace("-iz-prop", "")
    }.flatMap {
        it.split("-s-")
    }

    // This fallback maps whole segments equal to a flag name, and the novelty and discount
    // switches are not applied to it.
    val filterOptions = standardFilterOptions.takeIf { it.isNotEmpty() } ?: filterList.toFilters()

    // Brand-key codes come before brandsid codes, and duplicates are kept.
    val allBrands = parseValues(filterList, ParamKey.BRAND_KEY).map {
        BrandCode(it)
    } + selectedBrands
    // <- названия полок:
    val selectedNameplates = parseValues(filterList, ParamKey.NAP_KEY).map { NameplateCode(it) }
    // <- названия промо:
    val selectedPromotions = parseValues(filterList, ParamKey.PROM_KEY).map { FilterPromotionName(it) }

    return Deeplink.Category.Filters(
        standardFilterProperty = filterOptions,
        customFilterProperty = catalogVariantCodes,
        brandCodes = allBrands,
        nameplateCodes = selectedNameplates,
        promotionCodes = selectedPromotions,
        priceFilter = priceFilter
    )
}
