/*
 * Adapts the order item list to an AnimatedVisibility content slot: each call ignores the scope
 * and the incoming changed flags and renders OrderListScreens.OrderItemList with the captured
 * actions, tab entries and view model.
 */
package app.order.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.orders.OrderContent
import kotlin.enums.EnumEntries
import kotlin.jvm.internal.Lambda
import kotlin.Unit

class AnimatedVisibilityLambda(
    private val actions: C.b_2,
    private val flow: EnumEntries<MainComponent2.Tab>,
    private val viewModel: OrderContent
) : Lambda(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ): Unit {
        OrderListScreens.OrderItemList(
            actions = actions,
            flow = flow,
            viewModel = viewModel,
            composer = composer,
            changed = 576
        )
        return Unit
    }
}
