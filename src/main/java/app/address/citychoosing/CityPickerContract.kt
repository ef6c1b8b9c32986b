package app.address.citychoosing

import app.ui.utils.LoadableState
import catalog2.City
import catalog2.SearchQuery
import ru.mobileup.kmm_form_validation.control.InputControl
import kotlinx.coroutines.flow.StateFlow

/**
 * Контракт фичи "Выбор города".
 */
interface CityPickerContract {

    /**
     * Управление полем ввода города.
     */
    val scope: InputControl

    /**
     * Текущий поисковый запрос.
     */
    val citiesFlow: StateFlow<SearchQuery>

    /**
     * Holds the chosen city; the top bar shows its dismiss button only while this value is
     * non-null.
     */
    val selectedCityFlow: StateFlow<*>

    /**
     * Состояние экрана со списком городов.
     */
    val cityListFlow: StateFlow<LoadableState<List<City>>>

    /**
     * Завершить выбор города.
     */
    fun dismiss()

    /**
     * Повторить загрузку списка городов.
     */
    fun refresh()

    /**
     * Выбрали город.
     */
    fun selectCity(city: City)

    /**
     * Действия экрана выбора города.
     */
    sealed interface CityPickerAction {

        /** Пользователь выбрал город. */
        data class CityChosen(val city: City) : CityPickerAction

        /** Пользователь закрыл выбор города. */
        data object CloseRequested : CityPickerAction
    }
}
