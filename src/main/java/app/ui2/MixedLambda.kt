/*
 * Holds five two-argument bodies that share one captured value: variants 0 and 3 compose with a
 * skip check, variant 1 composes a section, and 2 calls a captured function. Every other variant
 * turns cart items and pick points into a CartSelection. Callers must pair the variant with the
 * matching captured type and arguments, since each branch casts them and a mismatch throws
 * ClassCastException.
 */
package app.ui2

import androidx.compose.runtime.Composer
import basket.BasketComponent
import basket.BasketContent
import basket.BasketLambda
import order_placement.CartItems
import cart.CartSelection
import cart.PickPoints
import events.EventLambda
import events.ResultLambda
import models.SectionModel
import pickup.PickupModel
import sections.SectionContent

/**
 * Two-argument lambda bodies; [variant] selects which body runs.
 */
class MixedLambda(
    val variant: Int,
    val captured: Any?
) : (Any?, Any?) -> Any {

    /**
     * Always selects variant 1, with the section as the captured value.
     */
    constructor(section: SectionModel, changed: Int) : this(1, section)

    override fun invoke(first: Any?, second: Any?): Any {
        when (variant) {
            0 -> {
                val composer = first as Composer
                // second must be a Number holding the changed mask; with mask 2 and a skipping
                // composer the body is skipped.
                if (((second as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    L.o1_2.b((captured as L.I0_2).a(), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            1 -> {
                val composer = first as Composer
                val flags = K.n_2.d(65)
                SectionContent.show(captured as SectionModel, composer, flags)
                return Unit
            }
            // Both arguments are ignored here; only the captured function runs.
            2 -> {
                (captured as Function0<*>).invoke()
                return Unit
            }
            3 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val component = captured as BasketComponent
                    val cart = component.state().cart
                    val basketLambda = BasketLambda(0, component)
                    val eventLambda = EventLambda(5, component)
                    // eventLambda is built before the call but passed fourth, after the
                    // ResultLambda, so argument order differs from construction order.
                    BasketContent.show(cart, basketLambda, ResultLambda(6, component), eventLambda, composer, 0)
                }
                return Unit
            }
            else -> {
                val cartItems = first as CartItems
                val pickPoints = second as PickPoints
                val cartFlow = (captured as PickupModel).cartFlow
                val items = cartItems.items
                val extras = cartItems.extras
                // Side effect: cartFlow receives the items and extras pair before the selection
                // is built.
                cartFlow.value = Pair(items, extras)
                return CartSelection(pickPoints, cartItems.items as List<*>, extras)
            }
        }
    }
}
