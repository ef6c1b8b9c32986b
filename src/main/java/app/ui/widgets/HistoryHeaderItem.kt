/*
 * Draws the header of the search-history section as one layout node that holds a weighted section
 * label and a clear button. The node is built step by step. After it is created or reused, the
 * measure policy, composition local map, key hash and modifier are set on it, the two children are
 * emitted, and composer.J() ends it. The clear button's click is a ResetClickReference bound to
 * the view model.
 */
package app.ui.widgets

import androidx.compose.runtime.q1_2
import app.R
import garmelix.ResetClickReference
import app.widgets.TextButton
import unnamed.ComposeSetHelperAlt
import androidx.compose.runtime.A
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.z
import androidx.compose.ui.j

class HistoryHeaderItem(private val viewModel: SearchComponent) :
    (A.f_2, androidx.compose.runtime.h_2, Int) -> Unit {

    override fun invoke(lazyItemScope: A.f_2, composer: androidx.compose.runtime.h_2, changed: Int) {
        // Same 0x51 mask test as the toolbar content: the header is built unless the masked value
        // is 16 and composer.r() is true.
        if ((changed and 0x51) == 16 && composer.r()) {
            composer.w()
        } else {
            val modifier = androidx.compose.foundation.layout.e_2.j(
                androidx.compose.ui.Modifier, 0.0f, 0.0f, 16f, 0.0f, 11
            )
            val measurePolicy = y.m0_2.a(y.b_2.a, d0.c_2.a_2.j, composer, 0)
            val compoundKeyHash = composer.F()
            val currentCompositionLocalMap = composer.z()
            val materializedModifier = androidx.compose.ui.c_2.c(composer, modifier)
            val construct = C0.g_2.a_2.b_5
            // The node can only be emitted with a valid applier.
            if (composer.s() == null) {
                m9.b_2.d()
            }
            composer.q()
            // composer.l() decides between composer.t, which receives the node factory, and
            // composer.A(). The setters below run after either call.
            if (composer.l()) {
                composer.t(construct)
            } else {
                composer.A()
            }
            q1_2.a(composer, measurePolicy, C0.g_2.a_2.g_4)
            q1_2.a(composer, currentCompositionLocalMap, C0.g_2.a_2.f_4)
            val setCompositeKeyHash = C0.g_2.a_2.j
            // The key hash is written when composer.l() is true or when composer.f() differs from
            // compoundKeyHash; otherwise the write is left out.
            if (composer.l() || composer.f() != compoundKeyHash) {
                ComposeSetHelperAlt.b(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
            }
            q1_2.a(composer, materializedModifier, C0.g_2.a_2.d_4)
            val title = H0.e_2.b(R.string.search_history, composer)
            // The weight is the constant 1.0, so this error branch does not run; any new weight
            // must stay above zero.
            if (!(1.0f > 0.0)) {
                z.a_2.a("invalid weight; must be greater than zero")
            }
            // Weight 1 with fill true makes the label take the space left over once the clear
            // button is measured.
            SectionLabel(title, with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) }, composer, 0, 0)
            TextButton(
                H0.e_2.b(R.string.clear, composer), ResetClickReference(3, viewModel), null, false, 0L,
                null, null, composer, 0, 124
            )
            // Ends the node begun with composer.q(); both children must be emitted before this
            // call.
            composer.J()
        }
    }
}
