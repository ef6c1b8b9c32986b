/*
 * Content for an animated visibility block that lays out the delivery slots as a LazyRow with
 * padding and a spacedBy(8) arrangement, filled through CategoryRowContent.
 */
package app.ui.form

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import animation.AnimatedVisibilityScope
import app.functions.Function3
import cart.Cart
import layout.ArrangementHolder
import lazylist.LazyRowKt
import order_placement.CourierDeliverySlot

class CategoryVisibilityContent(
    val items: List<CourierDeliverySlot>?,
    val count: Int,
    val category: CourierDeliverySlot,
    val filters: List<Cart.Product>,
    val onSelect: Function1<CourierDeliverySlot?, Unit?>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit?> {

    override fun invoke(scope: AnimatedVisibilityScope, compose: Composer, changes: Int) {
        // A null slot list returns before LazyRow is called, so nothing is emitted.
        if (this.items == null) return
        val contentPadding = e_2.a(16, 0.0f, 2)
        val spacing = ArrangementHolder.spacedBy(8)
        val content = CategoryRowContent(items, count, category, filters, onSelect)
        LazyRowKt.LazyRow(
            null, null,
            contentPadding, spacing, null, null, false, null,
            content,
            compose, 24960, 491
        )
    }
}
