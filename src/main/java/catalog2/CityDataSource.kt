package catalog2

import me.brabebex.replica.paged.Page
import me.brabebex.replica.single.PhysicalReplica
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Mutable flows let any holder of this interface write city state directly.
 */
interface CityDataSource {
    val cities: MutableStateFlow<Page<City>?>
    val selectedCity: MutableStateFlow<City?>
    val isLoading: MutableStateFlow<Boolean>
    val events: PhysicalReplica<*>

    /** The customer's current city, null until one is selected. */
    val currentCity: StateFlow<City?> get() = selectedCity

    /** Whether a city has been selected, on this device or taken from the server. */
    val isCityChosen: Flow<Boolean> get() = selectedCity.map { it != null }

    /** Suspends until a city is selected. */
    suspend fun waitForCitySelection() {
        selectedCity.filterNotNull().first()
    }
}
