/*
 * Backs the city confirmation sheet. Confirming stores the offered city as the current one through
 * CityRepository in a coroutine, then reports CityConfirmed. Asking for another city reports
 * AnotherCityRequested at once.
 */
package cityConfirmation

import app.address.city.CityRepository
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.ui.utils.lifecycleCoroutineScope
import catalog2.City
import com.arkivanov.decompose.ComponentContext

/**
 * Confirming takes the suggested city as the current one; asking for another hands the choice on.
 */
class RealCityConfirmationComponent(
    componentContext: ComponentContext,
    private val onOutput: (CityConfirmationComponent.Output) -> Unit,
    override val city: City,
    private val cityRepository: CityRepository,
    private val errorHandler: ErrorHandler,
) : ComponentContext by componentContext, CityConfirmationComponent {

    private val coroutineScope = lifecycleCoroutineScope()

    override fun onConfirmClick() {
        coroutineScope.safeLaunch(errorHandler) {
            // The output follows the save in the same coroutine, so CityConfirmed is not sent if
            // selectCurrentCity throws.
            cityRepository.selectCurrentCity(city)
            onOutput(CityConfirmationComponent.Output.CityConfirmed)
        }
    }

    override fun onChooseAnotherCityClick() = onOutput(CityConfirmationComponent.Output.AnotherCityRequested)
}
