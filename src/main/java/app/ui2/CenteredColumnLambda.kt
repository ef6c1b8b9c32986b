/*
 * Composes one node around the shared Y0.b_2.a_6 content lambda, the same value ButtonLambda
 * reads. It follows BoxContentLambda's sequence: a skip check, then the modifier and policy
 * values, then nested groups and a reusable node whose values are set before the content runs. The
 * node and groups then close in reverse order, so starts and ends must stay paired.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.j

/**
 * The arity argument is handed to Lambda unchanged; invoke itself always takes the composer and
 * the changed value.
 */
class CenteredColumnLambda(arity: Int) : Lambda<Unit>(arity), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val padding = L.f0_2.c
            // The same padding value goes in the first and third value positions, with 0f in the
            // second and fourth.
            val modifier =
                androidx.compose.foundation.layout.e_2.j(Modifier, padding, 0f, padding, 0f, 10)
            val alignment = d0.c_2.a_2.k
            composer.startReplaceableGroup(693286680)
            val rowMeasuringPolicy =
                y.m0_2.a(y.b_2.a, alignment, composer, 48)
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
            androidx.compose.runtime.q1_2.a(composer, rowMeasuringPolicy, C0.g_2.a_2.g_4)
            androidx.compose.runtime.q1_2.a(composer, persistentComposition, C0.g_2.a_2.f_4)
            val modifer =
                C0.g_2.a_2.j
            if (composer.inserting || composer.rememberedValue() != value) {
                unnamed.c_2.b(value, composer, value, modifer)
            }
            function1.b(androidx.compose.runtime.Q0_2<Any>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1435223698)
            composer.endReplaceableGroup()
            Y0.b_2.a_6.invoke(composer, 0)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
