/*
 * Bundles several small no-argument actions into one callable class: kind picks the branch, and
 * target and source carry the captured values that each branch casts back to its expected type.
 * Callers must pair each kind with matching argument types, because every cast is unchecked and a
 * mismatch throws ClassCastException only when invoke runs. The secondary constructor fixes kind
 * to 1 for the bounds lookup.
 */
package app.productsearch

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.FadeInFadeOutState
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.unit.toSize
import order_placement.PaymentMethod
import catalog2.Product
import app.promo.screen.PromoCodeItem
import app.ui.scroll.GridScrollLambda
import app.ui.snackbar.SnackbarKeyPredicate
import app.product.ProductsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tech.belbedex.advertisingsdk.creative.domain.model.Size

class ActionLambda(
    val target: Any?,
    val kind: Int,
    val source: Any?,
) : () -> Any? {

    /**
     * Builds the kind 1 bounds action, with the optional rectangle supplier as target and the
     * coordinator as source.
     */
    constructor(rectProvider: (() -> Any?)?, coordinator: NodeCoordinator) : this(rectProvider, 1, coordinator)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = target as SnapshotStateList<Long>
                // Appends the product id. A SnapshotStateList accepts duplicates, so each repeated
                // call adds the same id again.
                list.add((source as Product).productId)
                Unit
            }
            1 -> {
                // Prefers the provided rectangle, else the attached node's bounds
                @Suppress("UNCHECKED_CAST")
                val block = target as (() -> Any?)?
                if (block != null) {
                    val rect = block.invoke() as Rect?
                    if (rect != null) {
                        return rect
                    }
                }
                val coordinator = source as NodeCoordinator
                // A detached node yields null instead of a rectangle built from a stale size. When
                // the node is attached, the rectangle starts at the origin, so a measured size of
                // 200x80 gives Rect(0, 0, 200, 80).
                if (coordinator.tail.isAttached) {
                    Rect(Offset.Zero, coordinator.measuredSize.toSize())
                } else {
                    null
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = source as FadeInFadeOutState<SnackbarData?>
                val current = holder.currentKey
                val data = target as SnackbarData
                // Only dismisses data that is not the one currently shown. It removes the matching
                // items and invalidates the scope so the holder recomposes without them.
                if (data != current) {
                    holder.items.removeAll(SnackbarKeyPredicate(2, data))
                    holder.scope?.invalidate()
                }
                Unit
            }
            3 -> {
                val gridState = target as LazyGridState
                // Returns false without launching anything when the grid is already at its start,
                // and returns true once a scroll coroutine has been launched in the given scope.
                if (!gridState.canScrollBackward) {
                    false
                } else {
                    val block = GridScrollLambda(gridState, null)
                    (source as CoroutineScope).launch(block = block)
                    true
                }
            }
            4 -> {
                val variant = source as Size
                (target as ProductsViewModel).setPrimarySize(variant)
                Unit
            }
            5 -> {
                val promoCode = (source as PromoCodeItem).code
                @Suppress("UNCHECKED_CAST")
                val callback = target as (String) -> Any?
                callback.invoke(promoCode)
                Unit
            }
            else -> {
                // Any kind other than 0 to 5 ends up here and treats the pair as a payment-method
                // callback and its argument.
                @Suppress("UNCHECKED_CAST")
                val callback = target as (PaymentMethod) -> Any?
                callback.invoke(source as PaymentMethod)
                Unit
            }
        }
    }
}
