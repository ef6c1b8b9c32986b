/*
 * Drives a city picker screen: text typed into an input control becomes a search query, which is
 * combined with the repository settings flow to build the city list state. Results leave through
 * onOutput. selectCity can first save the city as current and send a profile editing event before
 * it reports CityChosen, while dismiss reports CloseRequested.
 */
package app.address.citychoosing

import Fi.w_2
import me.brabebex.replica.single.Replica
import app.address.city.CityRepository
import app.norrovo.GalvenorClientEditing
import catalog2.City
import catalog2.FlowHolder
import catalog2.Profile
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.events2.EventHandler
import app.ui.utils.InputHelper
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.stateOf
import app.ui.utils.withProgress
import catalog2.SearchQuery
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.mobileup.kmm_form_validation.control.InputControl
import ru.mobileup.kmm_form_validation.options.KeyboardCapitalization
import ru.mobileup.kmm_form_validation.options.KeyboardOptions

/**
 * Delegates ComponentContext to the given context, so this component itself is the keeper passed
 * to the input and state helpers below.
 */
class RealCityChoosingComponent(
    componentContext: ComponentContext,

    private val onOutput: (CityPickerContract.CityPickerAction) -> Unit,
    private val trackCitySelection: Boolean,

    private val errorHandler: ErrorHandler,
    private val cityRepository: CityRepository,
    private val profileProvider: FlowHolder,

    // scopes
    private val appCoroutineScope: CoroutineScope,

    // services
    private val galvenorService: EventHandler
) : CityPickerContract, ComponentContext by componentContext {

    override val scope: InputControl =
        InputHelper.create(
            keeper = this,
            inputOptions = KeyboardOptions(KeyboardCapitalization.Sentences)
        )

    /**
     * Current search query read from the input control; citiesFlow exposes this same flow, so it
     * carries the query, not the cities.
     */
    private val inputValue: StateFlow<SearchQuery> = InputHelper.bindValue(scope, this)

    private val citiesSearch =
        w_2.b(
            cityRepository.settingsFlow,
            inputValue
        )

    private val citiesState = stateOf(citiesSearch, this, errorHandler)

    /**
     * True while selectCity is saving the city; withProgress sets and resets it.
     */
    private val isSaving: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun dismiss() {
        onOutput(CityPickerContract.CityPickerAction.CloseRequested)
    }

    override fun refresh() {
        citiesSearch.refresh()
    }

    override val citiesFlow = inputValue
    /**
     * The current city: while there is none, the top bar hides its close button.
     */
    override val selectedCityFlow = cityRepository.currentCityFlow
    override val cityListFlow = citiesState

    /**
     * When trackCitySelection is false, nothing is saved or sent and CityChosen is emitted at
     * once. Otherwise the save runs under isSaving, and if selectCurrentCity throws, CityChosen is
     * never emitted.
     */
    override fun selectCity(city: City) {
        lifecycleCoroutineScope().safeLaunch(errorHandler) {
            if (trackCitySelection) {
                withProgress(isSaving) {
                    cityRepository.selectCurrentCity(city)
                    // Launched in the app scope rather than the lifecycle scope, so the event is
                    // not tied to this component's lifecycle, and CityChosen is emitted without
                    // waiting for it.
                    appCoroutineScope.safeLaunch(errorHandler) {
                        // Only a fully loaded profile gets the city selection event
                        val trackedCity = profileProvider.flow().getData(false)
                        // The email may be null, and null is then passed to generateAuthHash.
                        if (trackedCity is Profile.FullProfile) {
                            galvenorService.handleEvent(
                                GalvenorClientEditing.buildClientEditing(
                                    galvenorService.generateAuthHash(
                                        trackedCity.userProfile.email?.value
                                    ),
                                    city
                                )
                            )
                        }
                    }
                }
            }

            onOutput(CityPickerContract.CityPickerAction.CityChosen(city))
        }
    }
}
