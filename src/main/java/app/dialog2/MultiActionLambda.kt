/*
 * Packs several unrelated callbacks into one function object selected by kind. Invoke casts the
 * receiver and the argument to the types that kind expects, so a mismatched pair throws
 * ClassCastException. The secondary constructor always selects kind 4 and wraps a loader function.
 */
package app.dialog2

import P.R1_2
import androidx.compose.runtime.f0_2
import androidx.compose.runtime.e0_2
import app.catalog.brands.SortComparator
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent
import q.A0_2
import q.l0_2
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class MultiActionLambda(
    private val kind: Int,
    private val receiver: Any,
) : (Any?) -> Any? {

    constructor(function: (b0.l_2) -> b0.h_2) : this(4, function)

    override fun invoke(it: Any?): Any? {
        return when (kind) {
            0 -> validateName(receiver as ProfileSettingsComponent, it as String, (receiver as ProfileSettingsComponent).userProfile.lastName, isFirstName = false)
            1 -> {
                J0.y_2.e(it as SemanticsPropertyReceiver, receiver as String)
                Unit
            }
            2 -> {
                (receiver as R1_2).d((it as Number).toLong())
                Unit
            }
            3 -> (receiver as e0_2).a.f((it as f0_2).e)
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val loaded = (receiver as (b0.l_2) -> b0.h_2)(it as b0.l_2)
                // Reading and reassigning b0.n_2.d both happen under the lock on b0.n_2.c, so
                // concurrent calls cannot drop each other's update; the loaded value is returned
                // unchanged.
                synchronized(b0.n_2.c) {
                    b0.n_2.d = b0.n_2.d.q(loaded.g())
                }
                loaded
            }
            5 -> {
                // Drops the head and appends the Onboarding config: [A, B] becomes [B,
                // Onboarding], and an empty list becomes [Onboarding].
                val remaining = (it as List<*>).drop(1)
                remaining + (receiver as RealRootComponent.ChildConfig.Onboarding)
            }
            else -> {
                val scope = it as ContentDrawScope
                scope.y1()
                val flags = (receiver as A0_2).i
                // The sort happens in place before the loop, so each l0_2 gets the scope in
                // SortComparator(1) order.
                if (flags.size > 1) {
                    flags.sortWith(SortComparator(1))
                }
                val count = flags.size
                for (i in 0 until count) {
                    (flags[i] as l0_2).a(scope)
                }
                Unit
            }
        }
    }
}
