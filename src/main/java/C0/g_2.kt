@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(ExperimentalComposeUiApi::class)

package C0

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/**
 * ComposeUiNode. The node type is internal to Compose UI: its constructor and setters are handed
 * out under public function types, which Updater.set and Composer.createNode take unchanged.
 */
object g_2 {
    /** ComposeUiNode.Companion: the node constructor and the setters that lowered code applies. */
    object a_2 {
        @JvmField
        val b_5: () -> Any = ComposeUiNode.Constructor

        @JvmField
        val d_4: (Any?, Modifier) -> Unit = ComposeUiNode.SetModifier as (Any?, Modifier) -> Unit

        @JvmField
        val f_4: (Any?, CompositionLocalMap) -> Unit =
            ComposeUiNode.SetResolvedCompositionLocals as (Any?, CompositionLocalMap) -> Unit

        @JvmField
        val g_4: (Any?, MeasurePolicy) -> Unit = ComposeUiNode.SetMeasurePolicy as (Any?, MeasurePolicy) -> Unit

        @JvmField
        val j: (Any?, Int) -> Unit = ComposeUiNode.SetCompositeKeyHash as (Any?, Int) -> Unit
    }
}
