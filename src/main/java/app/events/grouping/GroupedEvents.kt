package app.events.grouping

import app.eventfilter.EventFilterBrand
import app.eventfilter.EventFilterShop
import catalog2.City

/**
 * Every map is computed once at construction. A null list gives a null map and an empty list gives
 * an empty map. Brand and shop names are trimmed before grouping, city names are not, and only
 * shops use the short name.
 */
data class GroupedEvents(
    private val originalBrands: List<EventFilterBrand>?,
    private val originalShops: List<EventFilterShop>?,
    private val originalCities: List<City>?,
) {
    /** Список всех брендов, сгруппированый по алфавиту */
    val brandsByKey = originalBrands?.let { brands ->
        GroupingHelper.groupByInitial(brands, { it.name.trim() }, false)
    }

    /** Список всех магазинов, сгруппированный по алфавиту */
    val shopsByKey = originalShops?.let { shops ->
        GroupingHelper.groupByInitial(shops, { it.name.trim() }, true)
    }

    /** Список всех городов, сгруппированый по алфавиту */
    val citiesByKey = originalCities?.let { cities ->
        GroupingHelper.groupByInitial(cities, { it.name }, false)
    }
}
