/*
 * Decompose component for a service screen chosen by screenId. It exposes the service's card as a
 * state flow from a keyed replica. A registration click is forwarded to the parent through
 * onOutput. On construction, the component reports one visit event to each of two analytics
 * services, but only for known screen ids.
 */
package app.ui.entry

import app.beauty.BeautyRepository
import app.errors.ErrorHandler
import analytics.EventHandler as InsiderService
import analytics.events.AnalyticsEvent as InsiderEvent
import app.events2.EventHandler as GalvenorService
import app.galvenor.OperationRequests.OperationRequest
import app.model.IdsHolder
import app.model.OperationBodyRequest
import app.model.ProductAction
import app.news2.NewsId
import app.ui.utils.LoadableState
import app.ui.utils.stateOf
import beauty.event.DetailedBeauty
import cloud.galvenor.mobile_sdk.models.operation.Ids
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.keyed.withKey

class ScreenEntryComponent(
    componentContext: ComponentContext,
    screenId: Long,
    private val onOutput: (AuthRoute.AuthRequest) -> Unit,
    errorHandler: ErrorHandler,
    beautyRepository: BeautyRepository,
    insiderService: InsiderService,
    galvenorService: GalvenorService,
) : ComponentContext by componentContext, AuthRoute {
    /** The service's card, observed while the component lives. */
    val details: StateFlow<LoadableState<DetailedBeauty>> =
        beautyRepository.detailsReplica.withKey(NewsId(screenId)).stateOf(this, errorHandler)

    /** Booking opens the card's link; a card without a link has nothing to open. */
    fun onRegistrationClick() = onOutput(AuthRoute.AuthRequest.RegistrationRequested(details.value.data?.link))

    /**
     * Runs once, when the component is constructed.
     */
    init {
        // Runs in init, so the visit is reported once per component instance, before the card has
        // necessarily loaded.
        navigateToVisitedInsiderAndGalvenorEvent(screenId, insiderService, galvenorService)
    }

    private fun navigateToVisitedInsiderAndGalvenorEvent(
        screenId: Long,
        insiderService: InsiderService,
        galvenorService: GalvenorService
    ) {
        // Ids 1–4 map to named events; for any other id, nothing is sent to this service.
        val insiderEventName = when (screenId.toInt()) {
            1 -> "express_make_up_visited"
            2 -> "diagnostics_visited"
            3 -> "birthday_make_up_visited"
            4 -> "cabins_visited"
            else -> null
        }
        val insiderEvent = insiderEventName?.let { InsiderEvent.CustomEvent(it, null) }
        // The same ids map to screen names. Each name is sent as the displayPages id of an
        // app.productView operation, so the two tables must stay aligned id by id.
        val galvenorScreenId = when (screenId) {
            1L -> "ExpressMakeup"
            2L -> "SkinDiagnostics"
            3L -> "Makeup"
            4L -> "BeautySalons"
            else -> null
        }
        val galvenorEvent = galvenorScreenId?.let { screenName ->
            OperationRequest(
                "app.productView",
                OperationBodyRequest(product = ProductAction(IdsHolder(Ids("displayPages" to screenName)))),
            )
        }
        // Each service is called independently, and only when its own mapping produced an event.
        insiderEvent?.let(insiderService::handle)
        galvenorEvent?.let(galvenorService::handleEvent)
    }
}
