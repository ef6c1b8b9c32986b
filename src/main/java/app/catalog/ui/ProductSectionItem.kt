/*
 * Draws one product of the paged grid section inside an AnimatedOverlay that is tied to scroll
 * progress and to whether the product was already shown. CatalogGridContent makes one instance per
 * page and the grid calls it per index, so products[index] must exist. The remembered shown flag
 * and the key visibility check decide the overlay's visible input. A MarkProductShown built from
 * the selection and product is the action handed to the overlay.
 */
package app.catalog.ui

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateSet
import app.catalog.ui4.AnimatedOverlay
import app.ui.utils.isKeyVisible
import catalog2.CartItem
import catalog2.Product

class ProductSectionItem(
    val products: List<Product>,
    val listState: LazyGridState,
    val selection: SnapshotStateSet<Long>,
    val progress: MutableFloatState,
    val labels: List<CartItem>,
    val callbacks: OnListingFavoriteClickRef,
    val handlers: OnProductClickRef,
    val formatter: OnCartClickRef
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, flags: Int) {
        var localFlags = flags
        // Bits the caller left unset are filled in from the composer: 4 or 2 for whether scope
        // changed, and 0x20 or 0x10 for whether index changed.
        if ((flags and 0x6) == 0) {
            localFlags = (if (composer.changed(scope)) 0x4 else 0x2) or flags
        }
        if ((flags and 0x30) == 0) {
            localFlags = localFlags or (if (composer.changed(index)) 0x20 else 0x10)
        }
        var visible = false
        // The second argument is false only when the masked flags equal 0x92. In that case
        // shouldExecute may let the composer jump to the group end instead.
        if (composer.shouldExecute(localFlags and 1, (localFlags and 0x93) != 0x92)) {
            val product = products[index]
            composer.startReplaceableGroup(877205575)
            composer.startReplaceableGroup(-2049913626)
            var wasShown = composer.rememberedValue()
            // Selection membership is read once, on this slot's first composition, and remembered
            // without keys. Later changes to the set therefore leave isEnabled as it was.
            if (wasShown === Composer.Empty) {
                wasShown = selection.contains(product.id)
                composer.updateRememberedValue(wasShown)
            }
            val isEnabled = wasShown as Boolean
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-2049910869)
            // A product already shown counts as visible at once. Any other product becomes visible
            // when isKeyVisible finds the key "product <sku>" in the grid state; for example, sku
            // A12 gives "product A12".
            if (!isEnabled) {
                if (isKeyVisible(listState, "product ${product.sku}", true, composer, 384)) {
                    visible = true
                }
            } else {
                visible = true
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-2049902468)
            val changed = composer.changed(selection) or composer.changed(product)
            var onShown = composer.rememberedValue()
            // A new MarkProductShown is built only when selection or product changed, or when none
            // is stored yet.
            if (changed || onShown === Composer.Empty) {
                onShown = MarkProductShown(selection, 0, product)
                composer.updateRememberedValue(onShown)
            }
            @Suppress("UNCHECKED_CAST")
            val onShownAction = onShown as () -> Unit
            composer.endReplaceableGroup()
            AnimatedOverlay(
                isEnabled,
                onShownAction,
                rememberComposableLambda(
                    825763526,
                    composer,
                    ProductRowContent(index, product, labels, callbacks, handlers, formatter)
                ),
                progress,
                visible,
                composer,
                390
            )
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
