/*
 * Replays a DeleteOrderContent call for the captured component on each invocation, casting p1 to
 * Composer; p2 is ignored and the stored flags gain their lowest bit before updateChangedFlags.
 */
package app.order.ui

import androidx.compose.runtime.Composer
import recompose.updateChangedFlags

class OrderDetailsScreenLambda(
    private val component: OrderDetailActions,
    private val changedFlags: Int) : Function2<Any?, Int, Unit> {
    override fun invoke(p1: Any?, p2: Int) {
        val changedFlags = updateChangedFlags(changedFlags or 1)
        DeleteOrderContent(
         component,
         p1 as Composer, changedFlags)
    }
}
