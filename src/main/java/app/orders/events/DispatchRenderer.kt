/*
 * Holds two untyped three-argument callbacks chosen by kind. Kind 0 renders a MoreButton over
 * CatalogClickReference and returns Unit, while any other kind reads its arguments as a
 * MeasureScope, Measurable and Constraints. payload must match the kind, HomeActions or
 * CardHandler, or a cast throws.
 */
package app.orders.events

import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import banner.MoreButton
import catalog.actions.CatalogClickReference
import cards.CardAction
import cards.CardHandler
import A0.O
import A0.e1
import A0.a_6

class DispatchRenderer(
    val kind: Int,
    val payload: Any
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                if (((p3 as Int) and 0x51) == 0x10 && (p2 as Composer).r()) {
                    p2.w()
                } else {
                    MoreButton(CatalogClickReference(payload as HomeActions), p2 as Composer, 0x0)
                }
                return Unit
            }
            else -> {
                // The value returned by O supplies a_6 and b and goes into CardAction together
                // with payload, and whatever e1 returns is the result.
                val measurable = (p2 as Measurable).O((p3 as Constraints).a)
                return (p1 as MeasureScope).e1(measurable.a_6, measurable.b,
                    CardAction(measurable,payload as CardHandler))
            }
        }
    }
}
