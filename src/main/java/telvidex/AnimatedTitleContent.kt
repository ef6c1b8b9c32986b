/*
 * Cart button content for a Compose slot. It is invoked with a scope, a Composer and a flags int,
 * opens one layout node and emits a single AppButton inside it. The node's policy comes from
 * y.n_2.a with a fixed arrangement and alignment. The policy, the locals map and the composed
 * Modifier are written into the node through q1_2.a before the button. The label is resolved from
 * state.title, the click handler wraps onAddToCart with state, and everything is emitted between
 * the composer's q() call and its closing J() call.
 */
package telvidex

import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import app.callbacks.ButtonCallback
import app.modifiers.ModifierExtensions
import app.resources.TextResolver
import app.norneza.ClickReference
import app.widgets.AppButtonKt
import app.widgets.ButtonStyle
import cart2.CartButtonState
import kotlin.jvm.functions.Function3
import androidx.compose.runtime.A
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.z

class AnimatedTitleContent(
    private val state: CartButtonState,
    private val enabled: Boolean,
    private val buttonStyle: ButtonStyle,
    private val onAddToCart: ClickReference
) : Function3<q.y_2, Composer, Int, Unit> {
    override fun invoke(p1: q.y_2, p2: Composer, p3: Int) {
        val composer = p2
        val modifier = Modifier
        val arrangement = y.b_2.c
        val alignment = d0.c_2.a_2.m

        val maybeCachedBoxMeasurePolicy = y.n_2.a(arrangement, alignment, composer, 0)
        val currentCompositeKeyHash = composer.F()
        val localMap = composer.z()
        val composedModifier = androidx.compose.ui.c_2.c(composer, modifier)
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
        // The hash is written only when l() is true or f() differs from the hash read at the
        // start; with l() false and an equal hash, c_2.b is skipped.
        if (composer.l() || composer.f() != currentCompositeKeyHash) {
            c_2.b(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
        }
        q1_2.a(composer, composedModifier, C0.g_2.a_2.d_4)
        val buttonModifier = ModifierExtensions.decorate(androidx.compose.foundation.layout.f_2.a)
        val stringResource = TextResolver.resolve(state.title, composer)
        val notAvailable = state is CartButtonState.NotAvailable
        // The fourth argument is true only when state is not NotAvailable and enabled is false.
        // For example, InCart with enabled false gives true, and NotAvailable always gives false.
        // The fixed integer argument is sent only for InCart, and every other state sends null.
        AppButtonKt.AppButton(
            stringResource,
            buttonModifier,
            ButtonCallback(onAddToCart, 2, state),
            !notAvailable && !enabled,
            enabled,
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
        composer.J()
    }
}
