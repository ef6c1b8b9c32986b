package catalog.search

import ads.AdProductsStore
import cities.CityFlow

interface CatalogRepository {
    fun observeCities(): CityFlow
    /**
     * Results are untyped Any?, so callers must cast them.
     */
    suspend fun searchCities(query: String): Any?
    suspend fun refreshCities(): Any?
    suspend fun getCityDetails(cityId: String): Any?
    fun observeErrors(): AdProductsStore
}
