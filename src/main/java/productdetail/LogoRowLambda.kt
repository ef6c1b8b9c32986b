/*
 * Composable row content for the logo toolbar: it builds a row layout node directly on the
 * composer and then emits two icon buttons inside it. The first button runs ToggleLambda and the
 * second sends LogoToolbarAction kind 5 to the controller. The node is started, given its measure
 * policy, composition locals, key hash and modifier, and is closed by endNode only after both
 * children.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import components.ToolbarIconButtons
import composehelpers.CompositionHelpers
import kotlin.jvm.functions.Function3
import logoactions.LogoToolbarAction
import app.theme.CustomColors

// Lays out the two toolbar icons in a row spaced by 16.
internal class LogoRowLambda(
    private val iconRes: Int,
    private val tint: Long,
    private val colors: CustomColors,
    private val onUiAction: ProductDetailsController,
    private val navigator: s0.a_2,
    private val isCollapsed: MutableState<*>
) : Function3<y.i_2, Composer, Int, Unit> {

    override fun invoke(p1: y.i_2, p2: Composer, p3: Int) {
        val composer = p2
        if ((p3 and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val arrangement = y.b_2.g(16f)
            val measurePolicy = y.m0_2.a(arrangement, d0.c_2.a_2.j, composer, 6)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val modifier = composer.materializeModifier(Modifier)
            val factory = C0.g_2.a_2.b_5
            // Without an applier no node can be built, so the code calls m9.b_2.d and then throws
            // NullPointerException.
            if (composer.applier == null) {
                m9.b_2.d()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<C0.g_2>(composer).set(measurePolicy, C0.g_2.a_2.g_4)
            Updater<C0.g_2>(composer).set(localMap, C0.g_2.a_2.f_4)
            val setCompositeKeyHash = C0.g_2.a_2.j
            // The composite key hash is applied on insert, or when the remembered value differs
            // from the current hash.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                CompositionHelpers.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater<C0.g_2>(composer).set(modifier, C0.g_2.a_2.d_4)
            // The first button uses the captured icon and tint, and its click runs ToggleLambda
            // with the collapsed state.
            val toggle = ToggleLambda(navigator, onUiAction, isCollapsed)
            ToolbarIconButtons.ToolbarIconButton(iconRes, null, tint, null, toggle, composer, 0, 10)
            val iconColors = colors.icons
            val action = LogoToolbarAction(5, onUiAction)
            ToolbarIconButtons.ToolbarIconButton(2131231372, null, iconColors.accentTint, null, action, composer, 0, 10)
            composer.endNode()
        }
    }
}
