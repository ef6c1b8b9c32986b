/*
 * Holds a set of chosen catalog filters as an immutable, serializable value, with ready-made
 * presets in the companion and a lazily computed count of active filters. Each preset starts from
 * EMPTY and changes fields only through copy, so it differs from EMPTY only where it overrides a
 * field.
 */
package filter

import app.ui.utils.orZero
import catalog2.BrandCode
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.NameplateCode
import kotlinx.serialization.Serializable

/**
 * Threadsafe & lightweight filter values (domain model)
 */
@Serializable
data class FilterValues(
    val standardBooleanProperties: Set<StandardBooleanFilterProperty>,
    val customBooleanProperties: Set<String>,
    val minPrice: Money?,
    val maxPrice: Money?,
    val promotions: Set<FilterPromotionName>,
    val brands: Set<BrandCode>,
    val store: StoreCode?,
    val nameplates: Set<NameplateCode>,
    val properties: Map<FilterPropertyCode, Set<FilterPropertyValueCode>>,
    val line: String? = null,
    val distinctAnyqueryFilters: Map<String, List<String>>? = null,
    val booleanAnyqueryFilters: Map<String, List<String>>? = null,
    val mainSearch: Boolean = false,
    val isAnyquery: Boolean = true
) {
    companion object {
        /**
         * Only the nine required parameters are given. The optional ones keep their defaults: line
         * and both anyquery maps are null, mainSearch is false and isAnyquery is true.
         */
        val EMPTY = FilterValues(
            emptySet(),
            emptySet(),
            null,
            null,
            emptySet(),
            emptySet(),
            null,
            emptySet(),
            emptyMap()
        )

        /**
         * This preset differs from EMPTY only by IsNovelty, so its filterCount is 1.
         */
        val ANYQUERY: FilterValues =
            EMPTY.copy(
                standardBooleanProperties = setOf(
                    StandardBooleanFilterProperty.IsNovelty
                )
            )
        /**
         * This preset differs from EMPTY only by HasDiscount, so its filterCount is also 1.
         */
        val STANDARD: FilterValues =
            EMPTY.copy(
                standardBooleanProperties = setOf(
                    StandardBooleanFilterProperty.HasDiscount
                )
            )

        /**
         * This is the same instance as EMPTY, not a copy of it.
         */
        val DEFAULT: FilterValues = EMPTY

        // Sample values with every kind of filter filled in
        val SAMPLE: FilterValues = FilterValues(
            standardBooleanProperties = setOf(
                StandardBooleanFilterProperty.IsExclusive,
                StandardBooleanFilterProperty.HasGift
            ),
            customBooleanProperties = setOf(""),
            minPrice = Money(MoneyAmount(1000)),
            maxPrice = Money(MoneyAmount(1500000)),
            nameplates = setOf(1, 3, 5).map { NameplateCode(it.toString()) }.toSet(),
            brands = setOf(1, 3, 5).map { BrandCode(it.toString()) }.toSet(),
            store = StoreCode(""),
            properties = mapOf(
                FilterPropertyCode("1") to setOf(1, 3, 5).map { FilterPropertyValueCode(it.toString()) }.toSet(),
                FilterPropertyCode("2") to setOf(2, 4).map { FilterPropertyValueCode(it.toString()) }.toSet()
            ),
            promotions = (1..5 step 2).map { FilterPromotionName(it.toString()) }.toSet()
        )
    }

    /**
     * The count is computed once per instance, on first read. Every field is a val, so the cached
     * number stays correct.
     */
    val filterCount by lazy {
        // A price range adds at most 1, whether one bound or both are set. Properties add one per
        // selected value, while each anyquery map adds one per key. For SAMPLE, the terms before
        // the anyquery maps give 2+1+1+3+3+5+3 = 18, and the store adds 1.
        standardBooleanProperties.size +
                customBooleanProperties.size +
                (if (minPrice != null || maxPrice != null) 1 else 0) +
                brands.size +
                nameplates.size +
                properties.map { it.value.size }.sum() +
                promotions.size +
                distinctAnyqueryFilters?.size.orZero() +
                booleanAnyqueryFilters?.size.orZero() +
                (if (store != null) 1 else 0)
    }
}
