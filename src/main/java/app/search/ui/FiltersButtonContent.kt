/*
 * Composes a filters button inside a box with padding, and ignores the scope and change bits it is
 * given. invoke first prepares a padded modifier, a top-start box measure policy, a key hash and
 * locals. It then emits a node and passes each value with its UiNode setter, composes
 * FiltersButton as the child and ends with composer.J(). FiltersButton's integer argument is read
 * from filterCount on every call.
 */
package app.search.ui

import alignment.Alignments
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.q1_2
import androidx.compose.ui.e_2
import animation.AnimatedVisibilityScope as VisibilityScope
import buttons.FiltersButton
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics
import layout.BoxPolicies
import unnamed.c_2 as KeyHashOutline
import node.ComposeNode as UiNode
import androidx.compose.runtime.A
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.z

class FiltersButtonContent(
    private val component: SearchResultComponent,
    private val filterCount: k0_2<*>,
) : Function3<VisibilityScope, androidx.compose.runtime.h_2, Int, Unit> {
    override fun invoke(
        scope: VisibilityScope,
        composer: androidx.compose.runtime.h_2,
        changed: Int
    ) {
        // Box with horizontal padding around the filters button
        val paddedModifier = androidx.compose.foundation.layout.e_2.h(androidx.compose.ui.Modifier, 4.0f, 0.0f, 2)
        val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.Companion.topStart, false)
        val keyHash = composer.F()
        val locals = composer.z()
        // materialized is derived from paddedModifier before the node exists and is applied last,
        // after the measure policy, locals and key hash.
        val materialized = androidx.compose.ui.c_2.c(composer, paddedModifier)
        val nodeFactory = UiNode.Companion.nodeFactory
        // m9.b_2.d() runs when composer.s() returns null, before any node work
        // starts.
        if (composer.s() == null) {
            m9.b_2.d()
        }
        composer.q()
        if (composer.l()) {
            composer.t(nodeFactory)
        } else {
            composer.A()
        }
        q1_2.a(composer, measurePolicy, UiNode.Companion.setMeasurePolicy)
        q1_2.a(composer, locals, UiNode.Companion.setCompositionLocalMap)
        val setKeyHash = UiNode.Companion.SetCompositeKeyHash
        // The key hash goes to its setter only when composer.l() is true or composer.f() differs
        // from keyHash; Intrinsics.areEqual compares null-safely, so two nulls skip the write.
        if (composer.l() || !Intrinsics.areEqual(composer.f(), keyHash)) {
            KeyHashOutline.b(keyHash, composer, keyHash, setKeyHash)
        }
        q1_2.a(composer, materialized, UiNode.Companion.setModifier)
        // The click argument is a SearchMenuFunction bound to component, whose invoke calls
        // onFiltersClick; filterCount.value is cast to Number and truncated by toInt(), so 2.0
        // gives 2 and a non-Number holder throws ClassCastException.
        FiltersButton(
            null,
            SearchMenuFunction(
                0,
                component,
                SearchResultComponent::class.java,
                "onFiltersButtonClick",
                "onFiltersButtonClick()V",
                0
            ),
            (filterCount.value as Number).toInt(),
            null,
            composer,
            384,
            17
        )
        composer.J()
    }
}
