/*
 * Declares the city state that callers share: mutable flows for the current city and the city
 * list, a replica for one city, a replica of city lists keyed by search query, and suspend calls
 * to detect or select the current city.
 */
package app.address.city

import me.brabebex.replica.keyed.KeyedReplica
import catalog2.City
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import me.brabebex.replica.single.Replica
import catalog2.SearchQuery
import kotlinx.coroutines.flow.MutableStateFlow

interface CityRepository {
    val currentCityFlow: MutableStateFlow<City?>

    val citiesFlow: MutableStateFlow<List<City>>

    val cityStateFlow: Replica<City>

    val settingsFlow: KeyedReplica<SearchQuery, List<City>>

    /**
     * The location may be null, but a City is still returned.
     */
    suspend fun detectCurrentCity(location: GeoCoordinate?): City

    suspend fun selectCurrentCity(location: City)
}
