package cityConfirmation

import catalog2.City

/**
 * The sheet that asks the user to confirm the city detected for them.
 */
interface CityConfirmationComponent {

    /**
     * Opens the sheet with the detected city.
     */
    data class CityChoosingConfig(val suggestedCity: City)
}
