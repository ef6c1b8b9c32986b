/*
 * Declares the contract the profile screen works against: flows of state it observes, one effects
 * stream, click handlers it calls, and a closed set of requests.
 */
package app.profile

import app.ui.utils.LoadableState
import app.ui.utils.ScrollCommand
import catalog2.City
import catalog2.OrdersCount
import catalog2.Profile
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ProfileInteractor {
    val screenFlow: StateFlow<Boolean>
    val ordersState: StateFlow<LoadableState<OrdersCount>>
    val profileState: StateFlow<LoadableState<Profile>>
    /**
     * loadingState and screenFlow are plain Booleans, while orders and profile come wrapped in
     * LoadableState, and cityFlow may hold null.
     */
    val loadingState: StateFlow<Boolean>
    val cityFlow: StateFlow<City?>
    /**
     * effects is a plain Flow rather than a StateFlow, so it has no current value to read.
     */
    val effects: Flow<ScrollCommand>

    fun onRefresh()
    fun onAuthClick()
    fun onSettingsClick()
    fun onEditProfileClick()
    fun onLogoutClick()
    fun onSupportClick()
    fun onCityClick()
    fun onBackClick()
    fun onCloseClick()
    fun onSaveClick()
    fun onRetryClick()

    fun onOrdersClick()

    fun onBonusClick()
    fun onLoyaltyClick()
    fun onPromoClick()
    fun onHelpClick()
    fun onAboutClick()
    fun onExitClick()
    fun onDeleteAccountClick()

    fun onPhoneClick()
    fun onEmailClick()
    fun onFavoritesClick()

    /**
     * Because it is sealed, a when over ProfileRequest must cover exactly these three cases; only
     * ScreenRequested carries data, a ProfileComponent.Config.
     */
    sealed interface ProfileRequest {
        data object AuthRequested : ProfileRequest

        data object CityChoosingRequested : ProfileRequest

        data class ScreenRequested(
            val screen: ProfileComponent.Config,
        ) : ProfileRequest
    }
}
