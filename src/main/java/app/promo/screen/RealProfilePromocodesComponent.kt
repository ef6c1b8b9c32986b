/*
 * Turns the repository replica into a loadable state and keeps a second flow holding that data
 * filtered by the last sort key. The init block re-runs the filter on every state emission, so
 * onPromoClick serves both user choices and refreshes. Retry refreshes the replica, and copy taps
 * send an analytics event. The expanded flag comes straight from the session's user flow.
 */
package app.promo.screen

import analytics3.AnalyticsEvent
import analytics3.Param
import app.club.Promocode
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.ui.utils.LoadableState
import app.ui.utils.componentScope
import app.ui.utils.stateOf
import catalog2.SessionFlowSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import li.j0_2
import profile.ProfileRepository
import me.brabebex.replica.single.PhysicalReplica
import veltanix.TrackingCallback
import com.arkivanov.decompose.ComponentContext

class RealProfilePromocodesComponent(
    private val componentContext: ComponentContext,
    profileRepository: ProfileRepository,
    private val analyticsService: TrackingCallback,
    private val appCoroutineScope: CoroutineScope,
    private val errorHandler: ErrorHandler,
    authStatusProvider: SessionFlowSource,
) : ComponentContext by componentContext, PromoViewModel {

    private val promocodes: PhysicalReplica<List<Promocode>> = profileRepository.ordersFlow
    private val promocodesState: StateFlow<LoadableState<List<Promocode>>> = stateOf(promocodes, componentContext, errorHandler)
    private val sortFilter: MutableStateFlow<String> = j0_2.a("")
    /**
     * Seeded with the data loaded at construction, which may be null until the first emission runs
     * onPromoClick.
     */
    private val filteredState: MutableStateFlow<List<Promocode>?> = j0_2.a(promocodesState.value.data)
    private val authStatus: StateFlow<Boolean> = authStatusProvider.userFlow

    init {
        // Every load or refresh re-applies the current sort, so the filtered list follows the data.
        promocodesState.onEach { onPromoClick(sortFilter.value) }.launchIn(componentScope)
    }

    override val promoCodes: StateFlow<LoadableState<List<Promocode>>>
        get() = promocodesState

    override fun onRetry() {
        promocodes.refresh()
    }

    override fun onCopyClick(promocode: String) {
        // Sent on the injected app scope, with errorHandler handed to safeLaunchWithDefaults.
        appCoroutineScope.safeLaunchWithDefaults(errorHandler) {
            analyticsService.handleEvent(
                AnalyticsEvent(
                    name = "copy_promocode_profile",
                    params = mapOf("promocode" to Param.StringParam(promocode)),
                )
            )
        }
    }

    override fun getIsExpanded(): StateFlow<Boolean> = authStatus

    override fun getNotifications(): StateFlow<String> = sortFilter

    override fun getState(): StateFlow<List<Promocode>?> = filteredState

    /**
     * The key is stored first so that later reloads reuse it. "public" keeps items where isMass is
     * set, "personal" keeps the rest, and any other key keeps everything; with two mass items out
     * of three, "public" yields two. When no data is loaded, the result is an empty list rather
     * than null.
     */
    override fun onPromoClick(idSort: String) {
        this.sortFilter.value = idSort
        val state = promocodesState.value.data?.filter { item ->
            when (idSort) {
                "public" -> item.isMass
                "personal" -> !item.isMass
                else -> true
            }
        }
        this.filteredState.value = state ?: emptyList()
    }
}
