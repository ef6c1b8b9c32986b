/*
 * Opens the city confirmation dialog at most once, with a city suggested from the device location,
 * when no city is set.
 */
package fenleRen

import cityConfirmation.CityConfirmationComponent
import com.valnodor.mobileapp.core.error_handling.LocationNotAvailableException
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

@Suppress("SwallowedException")
internal suspend fun RealFenleRenComponent.detectCityIfRequired() {
    // Loads the city data before the current city is checked.
    cityRepository.cityStateFlow.getData(forceRefresh = false)

    // Returns early if the dialog was shown before or a city is already known.
    if (confirmationDialogShown || cityRepository.currentCityFlow.value != null) return

    // Null when the location fails or takes over ten seconds; detection then runs without a
    // location.
    val cachedLocation = withTimeoutOrNull(10.seconds) {
        try {
            locationService.getCurrentLocation()
        } catch (exception: LocationNotAvailableException) {
            null
        }
    }

    val suggestedCity = cityRepository.detectCurrentCity(location = cachedLocation)
    confirmationDialogShown = true
    dialogSlot.setResult(CityConfirmationComponent.CityChoosingConfig(suggestedCity))
}
