/*
 * Draws the courier delivery screen body and its dialogs. When not skipped, it shows the loadable
 * state held in sortingState, with CourierDeliveryDetailsScreen as content and a reference to
 * state as the retry action. It then picks four lists for showCartDialog, depending on whether
 * selectedBrand holds a value. Finally it shows the dialog tied to state.submitSignal.
 */
package app.ui.form

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.C0_2
import app.banner2.showState
import app.cart.CheckoutScreensKt
import app.cart.DialogScreenKt
import app.ui.utils.LoadableState
import garmelix.ClickActionReference
import cart.Cart
import lambdas.ComposableLambdas
import order_placement.CourierDeliverySlot
import order_placement.ProductAmount
import ui.focus.ScrollHandle

class SortAndFilterContent(
    val modifier: Modifier,
    val state: CourierDeliveryCallbacks,
    val selectedBrand: k0_2<*>,
    val brands: ArrayList<*>?,
    val selectedItems: List<Cart.Product>,
    val availableItems: List<Cart.Gift>,
    val categoryItems: List<Cart.Product>,
    val subcategoryItems: List<Cart.Gift>,
    val sortingState: k0_2<*>,
    val filtersState: k0_2<*>,
    val sectionsByDate: LinkedHashMap<*, *>,
    val sortOptions: List<ProductAmount>,
    val loadingState: k0_2<*>,
    val sortingSelection: k0_2<CourierDeliverySlot>,
    val filterState: k0_2<*>
) : Function2<Composer, Int, Unit?> {

    override fun invoke(
        compose: Composer,
        changes: Int
    ) {
        // Skips only when changes and 11 equals 2 and the composer is skipping.
        if ((changes and 11) != 2 || !compose.skipping) {
            // sortingState, filterState and loadingState must hold LoadableState values, or the
            // casts fail.
            showState(
                state = sortingState.value as LoadableState<*>,
                modifier = modifier.then(f_2.c),
                onRetry = ClickActionReference(5, state),
                paddingValues = false,
                enableSupportingPane = null,
                content = ComposableLambdas.composableLambda(
                    -565920175, compose,
                    CourierDeliveryDetailsScreen(
                        filtersState,
                        selectedBrand,
                        state,
                        brands,
                        sectionsByDate,
                        sortOptions,
                        loadingState,
                        sortingSelection
                    )
                ),
                compose, 196616, 24
            )
            // With no selected brand, the lists come from brands and from filterState's cart. Once
            // selectedBrand has a value, the stored selectedItems, availableItems and
            // categoryItems are used instead. For example, a null brands list gives an empty first
            // list.
            val resolvedBrands: List<*> = if (selectedBrand.value == null) {
                brands ?: emptyList<Any?>()
            } else {
                selectedItems
            }
            val gifts: List<*> = if (selectedBrand.value == null) {
                val tmpState = filterState.value as LoadableState<*>
                (tmpState.data as Cart?)?.gifts ?: emptyList<Any?>()
            } else {
                availableItems
            }
            val sumItems: List<*> = if (selectedBrand.value == null) {
                emptyList<Any?>()
            } else {
                categoryItems
            }
            // With a selected brand, slItems falls back to the gifts of loadingState's cart only
            // when both subcategoryItems and availableItems are empty, and a null cart yields an
            // empty list.
            val slItems: List<*> = if (selectedBrand.value == null) {
                emptyList<Any?>()
            } else {
                if (subcategoryItems.isEmpty() && availableItems.isEmpty()) {
                    val serviceStatus = loadingState.value as LoadableState<*>
                    val cart = serviceStatus.data as Cart?
                    cart?.gifts ?: emptyList<Any?>()
                } else {
                    subcategoryItems
                }
            }
            // The value consumed from C0_2.i_4 must be a ScrollHandle, or the cast fails; it is
            // then passed to showCartDialog.
            val soldByWarehouseMode = compose.consume(C0_2.i_4) as ScrollHandle
            CheckoutScreensKt.showCartDialog(
                state.navigationSignal,
                resolvedBrands,
                gifts,
                sumItems,
                slItems,
                soldByWarehouseMode,
                compose, 2396736
            )
            // Emitted after the cart dialog in the same pass and driven only by
            // state.submitSignal.
            DialogScreenKt.ShowDialog(state.submitSignal, compose, 70)
        } else {
            compose.skipToGroupEnd()
        }
    }
}
