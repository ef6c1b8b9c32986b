package com.valnodor.mobileapp.features.catalog.presentation.norneza

import catalog2.CategoryCode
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
                // The categories sheet opens with the action's category selected.
                receiver.navigateToCategory(CategoryCode(action.code))
            }
            is CategoryProductsComponent.Action.ProductDetailsRequested -> {
                // Full details go out as the details request, matching NorneZaActionMapper.
                receiver.onOutput(
                    NorneZaComponent.ProductDetailsRequest.ProductDetailsRequested(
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
