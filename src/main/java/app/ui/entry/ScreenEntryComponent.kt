package app.ui.entry

import app.beauty.BeautyRepository
import app.beauty2.BeautyDetailsOutputHandler
import app.beauty.entry.BeautyEntryKey
import app.data.getEntry
import app.errors.ErrorHandler
import analytics.EventHandler as InsiderService
import app.insider.events.InsiderEvent
import app.events2.EventHandler as GalvenorService
import app.galvenor.events.GalvenorEvent
import app.ui.utils.subscribeWithErrorHandler
import cloud.galvenor.mobile_sdk.models.operation.Ids
import com.arkivanov.decompose.ComponentContext
import app.model.k_2
import app.model.r_2
import app.model.z_2

class ScreenEntryComponent(
    componentContext: ComponentContext,
    screenId: Long,
    onOutput: BeautyDetailsOutputHandler,
    errorHandler: ErrorHandler,
    beautyRepository: BeautyRepository,
    insiderService: InsiderService,
    galvenorService: GalvenorService,
) : ComponentContext by componentContext, AuthRoute {
    /**
     * Both steps run once, when the component is constructed.
     */
    init {
        beautyRepository.detailsReplica.getEntry(BeautyEntryKey(screenId))
            .subscribeWithErrorHandler(this, errorHandler)
        navigateToVisitedInsiderAndGalvenorEvent(screenId, insiderService, galvenorService)
    }

    private fun navigateToVisitedInsiderAndGalvenorEvent(
        screenId: Long,
        insiderService: InsiderService,
        galvenorService: GalvenorService
    ) {
        // Only screen ids 1 to 4 map to event names. Any other id sends no analytics event.
        val insiderEventName = when (screenId.toInt()) {
            1 -> "express_make_up_visited"
            2 -> "diagnostics_visited"
            3 -> "birthday_make_up_visited"
            4 -> "cabins_visited"
            else -> null
        }
        val insiderEvent = insiderEventName?.let { InsiderEvent.Custom(it, null) }
        // Uses the same ids 1 to 4 as the mapping above, so both services report the same screens.
        val galvenorScreenId = when (screenId) {
            1L -> "ExpressMakeup"
            2L -> "SkinDiagnostics"
            3L -> "Makeup"
            4L -> "BeautySalons"
            else -> null
        }
        // The screen name is sent as the "displayPages" id of the operation.
        val galvenorEvent = galvenorScreenId?.let { screenName ->
            GalvenorEvent.Operation(
                "app.productView",
                k_2(
                    null, null, null, null, null, null, null, null, null, null, null, null,
                    z_2(r_2(Ids("displayPages" to screenName))),
                ),
            )
        }
        // Each service is called only when its mapping produced an event.
        insiderEvent?.let(insiderService::navigateToVisitedEvent)
        galvenorEvent?.let(galvenorService::getViewProductListEvent)
    }
}
