/*
 * Cart controls with a quantity field for a Compose slot. It is invoked with a scope, a Composer
 * and a flags int, and opens one layout node on a modifier that chains paddedModifier and
 * fillMaxWidth before decorate. It then emits an AppButton, a y.s0_2.a call with a 12f modifier,
 * and a QuantitySelector. The button and the selector both carry weight 1 with fill true, so they
 * share the remaining space equally. Node setup follows the same order as AnimatedTitleContent
 * (policy, locals map, key hash, composed modifier, then children), all between q() and J().
 */
package telvidex

import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import app.handlers.ButtonHandler
import app.modifiers.ModifierExtensions
import app.productlist.ReceiverClickFunction
import app.productlist.ReceiverTapFunction
import app.resources.TextResolver
import app.norneza.ClickReference
import app.widgets.AppButtonKt
import app.widgets.ButtonStyle
import cart2.CartButtonState
import kotlin.jvm.functions.Function3
import productwidgets.QuantitySelectorKt
import androidx.compose.runtime.A
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.z

class AnimatedWeightedContent(
    private val state: CartButtonState,
    private val selected: Boolean,
    private val outOfStock: Boolean,
    private val buttonStyle: ButtonStyle,
    private val quantity: Int,
    private val onQuantityChange: ReceiverClickFunction,
    private val onSelected: ReceiverTapFunction,
    private val onAddToCart: ClickReference
) : Function3<q.y_2, Composer, Int, Unit> {
    override fun invoke(p1: q.y_2, p2: Composer, p3: Int) {
        val composer = p2
        val modifier = Modifier
        val paddedModifier = androidx.compose.foundation.layout.e_2.h(modifier, 0.0f, 16f, 1)
        val fillMaxWidth = androidx.compose.foundation.layout.f_2.a
        val rowModifier = ModifierExtensions.decorate(paddedModifier.then(fillMaxWidth))
        val arrangement = y.b_2.a
        val alignment = d0.c_2.a_2.j

        val maybeCachedBoxMeasurePolicy = y.m0_2.a(arrangement, alignment, composer, 0)
        val currentCompositeKeyHash = composer.F()
        val localMap = composer.z()
        val composedModifier = androidx.compose.ui.c_2.c(composer, rowModifier)
        val nodeFactory = C0.g_2.a_2.b_5
        // Fails when the composer has no applier.
        if (composer.s() == null) {
            m9.b_2.d()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.t(nodeFactory)
        } else {
            composer.A()
        }
        q1_2.a(composer, maybeCachedBoxMeasurePolicy, C0.g_2.a_2.g_4)
        q1_2.a(composer, localMap, C0.g_2.a_2.f_4)
        val setCompositeKeyHash = C0.g_2.a_2.j
        if (composer.l() || composer.f() != currentCompositeKeyHash) {
            c_2.b(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
        }
        q1_2.a(composer, composedModifier, C0.g_2.a_2.d_4)
        if (!(1.0f > 0.0f)) {
            z.a_2.a("invalid weight; must be greater than zero")
        }
        // The weight is capped at Float.MAX_VALUE; with the literal 1.0f the cap never applies,
        // and fill true makes the button take its whole share rather than shrink to its content.
        val eVar2 = fillMaxWidth.then(
            with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(
                if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f,
                true
            ) }
        )
        val stringResource = TextResolver.resolve(state.title, composer)
        val notAvailable = state is CartButtonState.NotAvailable
        // Unlike the title variant, the fourth argument also needs outOfStock to be false. InCart
        // with selected false and outOfStock false gives true, while outOfStock true gives false.
        // selected goes in the fifth slot, and ButtonHandler wraps onAddToCart with 3 and state.
        AppButtonKt.AppButton(
            stringResource,
            eVar2,
            ButtonHandler(onAddToCart, 3, state),
            !notAvailable && !selected && !outOfStock,
            selected,
            null,
            buttonStyle,
            if (state is CartButtonState.InCart) 2131231279 else null,
            null,
            null,
            null,
            null,
            composer,
            0,
            0,
            3872
        )
        // The 12f modifier here is built from the bare Modifier, not from rowModifier, so the
        // node's outer chain is not repeated on this call.
        y.s0_2.a(composer, androidx.compose.foundation.layout.f_2.o(modifier, 12f))
        if (!(1.0f > 0.0f)) {
            z.a_2.a("invalid weight; must be greater than zero")
        }

        // quantity is shown as its decimal text, so 3 becomes "3". The boolean passed is
        // !outOfStock, so an out-of-stock product hands false. Changes reach the caller through
        // onQuantityChange and onSelected.
        QuantitySelectorKt.QuantitySelector(fillMaxWidth.then(
            with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(
                if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f,
                true
            ) }
        ), quantity.toString(), !outOfStock, onQuantityChange, onSelected, composer, 0)

        composer.J()
    }
}
