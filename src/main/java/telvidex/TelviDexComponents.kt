/*
 * Builds the quick product sheet's component, takes its collaborators from Koin and turns its
 * product details events into sheet outputs.
 */
package telvidex

import app.catalog.productdetails.ProductDetailsRepository
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import analytics.EventHandler
import catalog2.ShopService
import com.arkivanov.decompose.ComponentContext
import messages.MessageService
import tracker.TechTracker
import veltanix.EvroTorTracker
import veltanix.TrackingCallback

/**
 * The quick product sheet for the main component: its product page request collapses the sheet and
 * goes on to [onEvent] (main's `MainEventHandler` opens the full page), its cart request opens the cart.
 */
fun ComponentFactory.getTelviDexPresenter(
    componentContext: ComponentContext,
    onEvent: (ProductDetailsPresenter.ProductDetailsEvent) -> Unit = {},
    onOutput: (TelviDexComponent.Output) -> Unit,
): TelviDexPresenter {
    // Each dependency is resolved once, when the component is built.
    val koin = getKoin()
    // Only two event kinds get through; every other ProductDetailsEvent is dropped here.
    return RealTelviDexComponent(
        componentContext,
        onOutput = { event ->
            when (event) {
                is ProductDetailsPresenter.ProductDetailsEvent.ProductDetailsRequested -> {
                    // GoToComposite goes out before onEvent, so the sheet is told to collapse
                    // before the full product page is requested.
                    onOutput(TelviDexComponent.Output.Click.GoToComposite)
                    onEvent(event)
                }
                // A cart request becomes GoToCart and does not reach onEvent.
                ProductDetailsPresenter.ProductDetailsEvent.CartRequested ->
                    onOutput(TelviDexComponent.Output.Click.GoToCart)
                else -> Unit
            }
        },
        errorHandler = koin.get<ErrorHandler>(),
        productDetailsRepository = koin.get<ProductDetailsRepository>(),
        cartProductsHandler = koin.get<ShopService>(),
        messageService = koin.get<MessageService>(),
        analyticsService = koin.get<TrackingCallback>(),
        evroTorTrackingService = koin.get<EvroTorTracker>(),
        insiderService = koin.get<EventHandler>(),
        techTracker = koin.get<TechTracker>(),
    )
}
