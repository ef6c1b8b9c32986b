/*
 * Wraps the captured content lambda in one node. When the body is not skipped, it computes the
 * modifier and policy values, opens nested groups and a reusable node, and sets the node's values.
 * It then composes the content inside that node. The node and the groups close in reverse order of
 * opening, so any added start call needs a matching end in the same branch.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class BoxContentLambda(
    val content: Z.b_2
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the changed mask ANDed with 0xb equals 2 and the composer is skipping;
        // changed 2 gives 2 and may skip, while changed 3 gives 3 and always composes.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val size = L.f0_2.a
            val modifier =
                androidx.compose.foundation.layout.f_2.a(
                    Modifier,
                    size,
                    size
                )
            val bias = d0.c_2.a_2.e
            composer.startReplaceableGroup(733328855)
            val boxMeasuringPolicy =
                y.g_2.e(
                    bias,
                    false,
                    composer,
                    6
                )
            composer.startReplaceableGroup(-1323940314)
            val value: Int = composer.compoundKeyHash
            val persistentComposition =
                composer.currentCompositionLocalMap
            val composeUiNode = C0.g_2.a_2.b_5
            val function1 =
                A0.G_2.a(modifier)
            if (composer.applier == null) {
                m9.b_2.d()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(composeUiNode)
            } else {
                composer.useNode()
            }
            androidx.compose.runtime.q1_2.a(composer, boxMeasuringPolicy, C0.g_2.a_2.g_4)
            androidx.compose.runtime.q1_2.a(composer, persistentComposition, C0.g_2.a_2.f_4)
            val modifer =
                C0.g_2.a_2.j
            // The call below runs on first insertion, or when the remembered value no longer
            // equals the compound key hash, and is skipped otherwise.
            if (composer.inserting || composer.rememberedValue() != value) {
                unnamed.c_2.b(value, composer, value, modifer)
            }
            function1.b(androidx.compose.runtime.Q0_2<Any>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            content.invoke(composer, 0)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
