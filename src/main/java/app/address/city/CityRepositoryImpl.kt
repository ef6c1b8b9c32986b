/*
 * Holds the customer's city and the city search. The selected city is read from CityStorage when
 * the object is built, and isUpdateRequired stays true while none is stored. detectCurrentCity
 * only asks the server. selectCurrentCity sends a chosen city to the server, then saves it to
 * storage, the state flows and the currentCity replica. Searches go through a keyed replica with
 * one child per query.
 */
package app.address.city

import address.dto.DetectUserCityRequest
import address.dto.GetCitiesRequest
import address.dto.SetUserCityRequest
import address.dto.toCity
import app.device.DeviceIdSource
import app.device.getDeviceIdIfUnauthorized
import catalog2.City
import catalog2.CityDataSource
import catalog2.SearchQuery
import catalog2.SessionFlowSource
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.keyed.KeyedReplicaSettings
import me.brabebex.replica.paged.Page
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.Duration.Companion.minutes

/**
 * The customer's city: the one chosen on this device (kept in [CityStorage]), else the one the
 * server knows for the customer, and the city search.
 */
class CityRepositoryImpl(
    replicaClient: ReplicaClient,
    internal val customerLocationApi: CustomerLocationApi,
    private val cityStorage: CityStorage,
    internal val deviceIdSource: DeviceIdSource,
    internal val sessionFlowSource: SessionFlowSource,
) : CityRepository, CityDataSource {

    /**
     * runBlocking blocks the constructing thread until storage answers; a null result leaves no
     * city selected.
     */
    override val selectedCity: MutableStateFlow<City?> = MutableStateFlow(runBlocking { cityStorage.getCity() })

    /**
     * This is the same flow object as selectedCity, not a copy.
     */
    override val currentCityFlow: MutableStateFlow<City?> get() = selectedCity

    /** True until a city is chosen: the server's city is then taken as the current one. */
    internal val isUpdateRequired = MutableStateFlow(selectedCity.value == null)

    /**
     * In this class only selectCurrentCity sets it, for the length of that call.
     */
    override val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val cities: MutableStateFlow<Page<City>?> = MutableStateFlow(null)

    override val citiesFlow: MutableStateFlow<List<City>> = MutableStateFlow(emptyList())

    /**
     * The cached city counts as fresh for 10 minutes; selectCurrentCity writes into it directly.
     */
    override val events: PhysicalReplica<City> = replicaClient.createReplica(
        name = "currentCity",
        settings = ReplicaSettings(staleTime = 10.minutes),
        fetcher = CurrentCityFetcher,
    )

    override val cityStateFlow: PhysicalReplica<City> get() = events

    /**
     * Each fetched list overwrites citiesFlow, so that flow shows the most recently fetched query,
     * whichever key it came from; entries that toCity cannot map are dropped.
     */
    override val settingsFlow: KeyedPhysicalReplica<SearchQuery, List<City>> = replicaClient.createKeyedReplica(
        name = "citiesSearch",
        childName = QueryLabeler,
        settings = KeyedReplicaSettings(),
        childSettings = CacheEntryFactory,
    ) { query ->
        customerLocationApi.searchLocations(GetCitiesRequest(query.value)).data
            .mapNotNull { it.toCity() }
            .also { citiesFlow.value = it }
    }

    /**
     * Does nothing unless the argument is true; storage is written first, so if that write throws,
     * neither flow changes.
     */
    internal suspend fun updateState(city: City, isUpdateRequired: Boolean) {
        if (isUpdateRequired) {
            cityStorage.setCity(city)
            selectedCity.value = city
            this.isUpdateRequired.value = false
        }
    }

    /**
     * The device id, possibly null, is sent with the coordinates; a response that maps to no city
     * yields City.moscow, and nothing is stored or published.
     */
    override suspend fun detectCurrentCity(location: GeoCoordinate?): City {
        val deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionFlowSource)
        val request = DetectUserCityRequest(location?.lat, location?.lng, deviceId?.value)
        return customerLocationApi.saveLocation(request).data.toCity() ?: City.moscow
    }

    override suspend fun selectCurrentCity(location: City) {
        // The finally block resets isLoading even when the server call or storage write throws; in
        // that case no flow or replica is updated.
        isLoading.value = true
        try {
            val deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionFlowSource)
            customerLocationApi.updateLocation(
                SetUserCityRequest(location.cityFias, location.regionFias, location.name, location.region, deviceId?.value)
            )
            cityStorage.setCity(location)
            selectedCity.value = location
            isUpdateRequired.value = false
            events.setData(location)
        } finally {
            isLoading.value = false
        }
    }
}
