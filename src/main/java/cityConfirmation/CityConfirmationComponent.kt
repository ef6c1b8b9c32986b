package cityConfirmation

import catalog2.City

/**
 * The sheet that asks the user to confirm the city detected for them.
 */
interface CityConfirmationComponent {

    /** The detected city the sheet offers. */
    val city: City

    fun onConfirmClick()

    fun onChooseAnotherCityClick()

    sealed interface Output {
        data object CityConfirmed : Output
        data object AnotherCityRequested : Output
    }

    /**
     * Opens the sheet with the detected city.
     */
    data class CityChoosingConfig(val suggestedCity: City)
}
