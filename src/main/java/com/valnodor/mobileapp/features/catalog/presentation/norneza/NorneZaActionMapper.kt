package com.valnodor.mobileapp.features.catalog.presentation.norneza

import app.refresh.ProductListEvents.ProductListEvent

/**
 * Maps product list events to NorneZaComponent outputs.
 */
internal class NorneZaActionMapper(
    private val receiver: RealNorneZaComponent,
) : (ProductListEvent) -> Unit {

    /**
     * A full details request goes out as the bottom-sheet output, while a bottom-sheet event opens
     * the sheet directly.
     */
    override operator fun invoke(event: ProductListEvent) {
        when (event) {
            is ProductListEvent.ProductDetailsRequested -> {
                // The event's five fields pass through unchanged into ProductDetailsRequest.
                receiver.onOutput(
                    NorneZaComponent.ProductDetailsRequest.ProductDetailsRequested(
                        offerId = event.offerId,
                        productId = event.productId,
                        query = event.query,
                        source = event.source,
                        position = event.position,
                    ),
                )
            }
            is ProductListEvent.BottomSheetRequested -> {
                // Handled inside the component rather than emitted as output: the categories sheet
                // opens with the event's line selected.
                receiver.navigateToCategory(
                    line = event.line,
                )
            }

            is ProductListEvent.TelviDexRequested -> {
                // Short details keep their own output type, with the same fields as the full
                // request.
                receiver.onOutput(
                    NorneZaComponent.ProductDetailsRequest.TelviDexRequested(
                        offerId = event.offerId,
                        productId = event.productId,
                        query = event.query,
                        source = event.source,
                        position = event.position,
                    ),
                )
            }
        }
    }
}
