package com.valnodor.mobileapp.features.catalog.presentation.norneza

import products.ui.CategoryProductsComponent

/**
 * Maps catalog search actions to the same component calls as NorneZaActionMapper, so search
 * results and the product list behave alike.
 */
internal class NorneZaSearchMapper(
    private val receiver: RealNorneZaComponent,
) : (CategoryProductsComponent.Action) -> Unit {
    override fun invoke(action: CategoryProductsComponent.Action) {
        when (action) {
            is CategoryProductsComponent.Action.BottomSheetRequested -> {
                // The action's code fills the product id argument of openBottomSheet.
                receiver.openBottomSheet(action.code)
            }
            is CategoryProductsComponent.Action.ProductDetailsRequested -> {
                // Full details go out as the bottom-sheet request, matching
                // NorneZaActionMapper.
                receiver.onOutput(
                    NorneZaComponent.ProductDetailsRequest.BottomSheetRequested(
                        offerId = action.offerId,
                        productId = action.productId,
                        query = action.query,
                        source = action.source,
                        position = action.position,
                    ),
                )
            }
            is CategoryProductsComponent.Action.TelviDexRequested -> {
                receiver.onOutput(
                    NorneZaComponent.ProductDetailsRequest.TelviDexRequested(
                        offerId = action.offerId,
                        productId = action.productId,
                        query = action.query,
                        source = action.source,
                        position = action.position,
                    ),
                )
            }
        }
    }
}
