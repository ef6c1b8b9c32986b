package app.address.city

import store.AdProductsStore
import catalog2.City
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import replica.FavoriteSource
import state.MutableState

/**
 * Exposes the current city and city list as mutable state, plus cached city-state sources.
 */
interface CityRepository {
    val currentCityFlow: MutableState<City?>

    val citiesFlow: MutableState<List<City>>

    val cityStateFlow: FavoriteSource<FetchStatus, CityState>

    val settingsFlow: AdProductsStore<CityState>

    suspend fun detectCurrentCity(location: GeoCoordinate?)

    suspend fun selectCurrentCity(location: City)
}
