/*
 * Turns profile screen clicks into ProfileRequest values passed to the onOutput callback, and
 * exposes profile, orders, city and session state for the view. Most handlers go through emit,
 * which wraps a Config in ScreenRequested, while the city and loyalty handlers send their own
 * requests directly. Profile and orders come from two Replicas turned into StateFlows by stateOf,
 * and the refresh handlers reload both. Logout and account deletion run in the lifecycle coroutine
 * scope, with failures passed to errorHandler.
 */
package app.profile

import app.auth.AuthRepository
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.orders.repository.MyOrdersRepository
import app.ui.utils.LoadableState
import app.ui.utils.ScrollCommand
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.scrollCommandChannel
import app.ui.utils.stateOf
import app.ui.utils.withProgress
import app.profile.ProfileInteractor.ProfileRequest
import catalog2.City
import catalog2.CityDataSource
import catalog2.OrdersCount
import catalog2.Profile
import catalog2.SessionFlowSource
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent.Config
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import profile.ProfileRepository
import me.brabebex.replica.single.Replica

/**
 * Profile screen logic: most clicks map to a ProfileComponent.Config wrapped in a screen request, and
 * refreshes reload both profile and orders.
 */
class RealProfileMainComponent(
  componentContext: ComponentContext,
  onOutput: (ProfileInteractor.ProfileRequest) -> Unit,
  errorHandler: ErrorHandler,
  profileRepository: ProfileRepository,
  currentCityProvider: CityDataSource,
  myOrdersRepository: MyOrdersRepository,
  authRepository: AuthRepository,
  authStatusProvider: SessionFlowSource,
) : ComponentContext by componentContext, ProfileInteractor {

  /**
   * Kept under a different name so that emit, whose parameter is also called output, can still
   * reach the callback through this.output.
   */
  private val output: (ProfileInteractor.ProfileRequest) -> Unit = onOutput
  private val errorHandler: ErrorHandler = errorHandler
  private val authRepository: AuthRepository = authRepository
  /**
   * Both replicas are kept as fields so that the refresh handlers and onDeleteAccountClick can
   * call them directly, besides the state flows built from them below.
   */
  private val profileReplica: Replica<Profile> = profileRepository.flow
  private val ordersReplica: Replica<OrdersCount> = myOrdersRepository.observeOrders()
  /**
   * Its current value is read synchronously by onBackClick and onPhoneClick, and only a
   * Profile.FullProfile in data leads to navigation there.
   */
  override val profileState: StateFlow<LoadableState<Profile>> = stateOf(profileReplica, this, errorHandler = errorHandler)
  override val cityFlow: StateFlow<City?> = currentCityProvider.selectedCity
  override val ordersState: StateFlow<LoadableState<OrdersCount>> = stateOf(ordersReplica, this, errorHandler = errorHandler)
  /**
   * Starts as false, and the only use in this class is handing it to withProgress in
   * onLogoutClick.
   */
  override val screenFlow = MutableStateFlow(false)
  override val effects = scrollCommandChannel()
  /**
   * Exposed as it comes from the session source; this class never writes it.
   */
  override val loadingState: StateFlow<Boolean> = authStatusProvider.userFlow

  init {
    // Observed for the side effect; the resulting state is not kept.
    stateOf(currentCityProvider.events, this, errorHandler = errorHandler)
  }

  override fun onAboutClick() {
    emit(Config.Help)
  }

  override fun onOrdersClick() {
    emit(Config.MyOrders)
  }

  /**
   * Orders are refreshed before the profile, and onSaveClick makes the same two calls in the same
   * order.
   */
  override fun onRefresh() {
    ordersReplica.refresh()
    profileReplica.refresh()
  }

  override fun onEmailClick() {
    emit(Config.GiftCards)
  }

  override fun onEditProfileClick() {
    // Does not navigate; it only pushes a scroll-to-top command, and the result of tryEmit is not
    // checked.
    effects.tryEmit(ScrollCommand.ScrollToTop(true))
  }

  override fun onBackClick() {
    // Uses the already loaded state value without waiting, so if nothing is loaded yet or the
    // profile is not a FullProfile, the click does nothing.
    val profile = profileState.value.data as? Profile.FullProfile
    if (profile != null) {
      emit(
        Config.Settings(
          userProfile = profile.userProfile
        )
      )
    }
  }

  override fun onPhoneClick() {
    val profile = profileState.value.data as? Profile.FullProfile
    // Emits only when a FullProfile with a non-null norviTec is loaded; otherwise the click is
    // ignored.
    val card = profile?.userProfile?.norviTec
    if (card != null) {
      emit(Config.BarCode(card))
    }
  }

  override fun onSettingsClick() {
    emit(Config.SelviVik)
  }

  override fun onCloseClick() {
    emit(Config.BeautyServices)
  }

  override fun onExitClick() {
    emit(Config.Promocodes)
  }

  override fun onHelpClick() {
    emit(Config.Shops)
  }

  override fun onCityClick() {
    // Bypasses emit, because this request carries no Config.
    output.invoke(ProfileRequest.CityChoosingRequested)
  }

  override fun onSaveClick() {
    ordersReplica.refresh()
    profileReplica.refresh()
  }

  override fun onBonusClick() {
    emit(Config.Club)
  }

  override fun onLogoutClick() {
    // Runs in the lifecycle scope, with errors routed to errorHandler; screenFlow is the
    // progress flag for the logout call.
    lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
      withProgress(screenFlow) {
        authRepository.logout(false)
      }
    }
  }

  override fun onPromoClick() {
    emit(Config.Promotions())
  }

  override fun onRetryClick() {
    emit(Config.Events)
  }

  override fun onAuthClick() {
    emit(Config.Privileges)
  }

  override fun onSupportClick() {
    emit(Config.Subscription)
  }

  override fun onFavoritesClick() {
    emit(Config.Contacts)
  }

  override fun onLoyaltyClick() {
    // Sends AuthRequested directly rather than a screen request.
    output.invoke(ProfileRequest.AuthRequested)
  }

  override fun onDeleteAccountClick() {
    lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
      // Reads the profile through the replica's suspending getData with forceRefresh false,
      // instead of the current profileState value; only a FullProfile leads to the Settings
      // screen.
      val profile = profileReplica.getData(forceRefresh = false)
      if (profile is Profile.FullProfile) {
        emit(
          Config.Settings(
            userProfile = profile.userProfile
          )
        )
      }
    }
  }

  /**
   * Every Config-based navigation in this class goes through here, wrapped as
   * ProfileRequest.ScreenRequested before reaching the callback.
   */
  private fun emit(output: Config) {
    this.output.invoke(
      ProfileRequest.ScreenRequested(screen = output)
    )
  }

}
