/*
 * Renders the product-selection section through loadable-state handling, connecting the controller
 * to the refresh, click, debug-mode and availability callbacks.
 */
package productdetail

import catalog2.DebugModeStatusProvider
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.error.retry.render
import app.error.retry.ProductsSection
import app.productdetail.LceType
import app.ui.utils.LoadableState
import catalog2.OfferId

@Composable
private fun ProductDetailsContent(
    lce: MutableState<LoadableState>,
    view: ProductDetailsController,
    loadingProductId: MutableState<OfferId?>,
    selectedItems: MutableState<List<ProductItem>>,
) {
    // The current loadable state decides what gets drawn; the trailing lambda receives the loaded
    // items, and RefreshCallback sends retries to the controller.
    render(
        Modifier.padding(top = 32.dp),
        lce.value,
        LceType.Selections,
        RefreshCallback(view),
    ) { items, scrolled ->
        if (items.isNotEmpty() && items.size >= 4) {
            // Shown only when at least four items are loaded; the loading id and the selection are
            // read from state on each recomposition.
            ProductsSection(
                Modifier
                    .padding(
                        top = 20.dp, bottom = 40.dp
                    ),
                items,
                loadingProductId.value,
                selectedItems.value,
                OnProductClickReference(view),
                DebugModeStatusProvider(view),
                OnShowProductAvailabilityRequest(view),
                2131951773,
            )
        }
    }
}
