package app.address.city

import store.AdProductsStore
import catalog2.City
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import replica.FavoriteSource
import catalog2.SearchQuery
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Exposes the current city and city list as mutable state, plus cached city-state sources.
 */
interface CityRepository {
    val currentCityFlow: MutableStateFlow<City?>

    val citiesFlow: MutableStateFlow<List<City>>

    val cityStateFlow: FavoriteSource<City>

    val settingsFlow: AdProductsStore<SearchQuery, List<City>>

    suspend fun detectCurrentCity(location: GeoCoordinate?): City

    suspend fun selectCurrentCity(location: City)
}
