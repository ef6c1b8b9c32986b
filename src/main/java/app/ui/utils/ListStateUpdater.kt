/*
 * A zero-argument lambda whose mode chooses the work. Mode 0 reports grid scroll direction and
 * stores the new position. Mode 1 passes a banner and size to a two-argument function. Any other
 * mode passes a product's ids and optional position to a five-argument function. The untyped
 * fields are cast per mode, so arguments that do not fit the mode throw ClassCastException.
 */
package app.ui.utils

import androidx.compose.runtime.MutableIntState
import app.functions.Function5
import catalog2.Banner
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.grid.LazyGridState
import tech.belbedex.advertisingsdk.creative.domain.model.Size

internal class ListStateUpdater(@JvmField val target: Any?, @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val mode: Int): Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes mode 2, the product path, with the string as the optional position.
     */
    constructor(function: Function5<OfferId, ProductId, Nothing?, Nothing?, PositionData?, *>, product: Product, s: String?) : this(function, product, s, 2)

    override fun invoke(): Any? {
        return when (mode) {
            // Tells whether the grid has scrolled forward since the last call and stores the new position
            0 -> {
                val previousIndex = first as MutableIntState
                val index = previousIndex.intValue
                val state = target as LazyGridState
                val firstVisible = state.firstVisibleItemIndex
                val previousOffset = second as MutableIntState
                // The index decides first: index 7 then 6 gives false even if the offset grew. An
                // equal index and offset also give false.
                val scrollingForward: Boolean = if (index != firstVisible) {
                    previousIndex.intValue < state.firstVisibleItemIndex
                } else {
                    previousOffset.intValue < state.firstVisibleItemScrollOffset
                }
                previousIndex.intValue = state.firstVisibleItemIndex
                previousOffset.intValue = state.firstVisibleItemScrollOffset
                scrollingForward
            }

            // Returns Unit, as does the product path; only mode 0 yields a Boolean.
            1 -> {
                val size = second as Size
                @Suppress("UNCHECKED_CAST")
                (target as Function2<Any?, Any?, Any?>).invoke(first as Banner, size)
                Unit
            }

            else -> {
                val product = first as Product
                val offerId = product.offerId
                val productId = product.productId
                // A null position passes null instead of a PositionData.
                val position = second as String?
                val positionData = if (position != null) PositionData(position) else null
                (target as Function5<OfferId, ProductId, Nothing?, Nothing?, PositionData?, *>).invoke6(offerId, productId, null, null, positionData)
                Unit
            }
        }
    }
}
