package catalog2

import Xi.a_2
import cj.c_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Mutable flows let any holder of this interface write city state directly.
 */
interface CityDataSource {
    val cities: MutableStateFlow<a_2<City>?>
    val selectedCity: MutableStateFlow<City?>
    val isLoading: MutableStateFlow<Boolean>
    val events: c_2<*>

    /** Suspends until a city is selected. */
    suspend fun waitForCitySelection() {
        selectedCity.filterNotNull().first()
    }
}
