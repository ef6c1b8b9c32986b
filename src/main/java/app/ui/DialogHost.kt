/*
 * Shows a dialog control's current child inside a platform dialog. The invoke operator adapts a
 * plain composable lambda to Z.b_2 and calls DialogContent with changed 0. DialogContent reads
 * visibility and the child slot from the control. When a child exists, it opens P.m_2.d with
 * DismissAction as the dismiss callback, a modifier padded by 16 and DialogProperties derived from
 * visibility. The child's instance reaches content through DialogContentWrapper.
 */
package app.ui

import androidx.compose.runtime.e1_2
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.o
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import com.arkivanov.decompose.router.slot.ChildSlot

object DialogHost {
    /** DialogContent for clean callers: [content] draws the dialog for the control's child. */
    @androidx.compose.runtime.Composable
    operator fun <T : Any> invoke(dialogControl: DialogControl<*, T>, content: @androidx.compose.runtime.Composable (T) -> Unit) =
        DialogContent(dialogControl, content as? Z.b_2 ?: androidx.compose.runtime.internal.rememberComposableLambda(-1, true, content), androidx.compose.runtime.currentComposer, 0)

    @JvmStatic
    fun DialogContent(
        dialogControl: DialogControl<*, *>,
        content: Z.b_2,
        composer: androidx.compose.runtime.h_2,
        changed: Int,
    ) {
        val composerImpl = composer.o(222223167)
        // When changed and 0x5b equals 18 (for example changed = 18) and composerImpl.r() is true,
        // only composerImpl.w() runs.
        if ((changed and 0x5b) == 18 && composerImpl.r()) {
            composerImpl.w()
        } else {
            val visibleState = e1_2.b(dialogControl.isVisible(), composerImpl)
            val child = (e1_2.b(dialogControl.getState(), composerImpl).value as ChildSlot<*, *>).child
            // While the slot is empty, no dialog is emitted at all.
            if (child != null) {
                val modifier = androidx.compose.foundation.layout.e_2.f(androidx.compose.foundation.layout.f_2.a, 16f)
                // The visibility value sets both dismissOnBackPress and dismissOnClickOutside, so
                // a hidden control ignores back presses and outside taps; usePlatformDefaultWidth
                // is false.
                val properties = DialogProperties(visibleState.value as Boolean, visibleState.value as Boolean, false)
                P.m_2.d(
                    DismissAction(dialogControl, 0),
                    modifier,
                    properties,
                    Z.c_2.c(-1509012138, composerImpl, DialogContentWrapper(content, child)),
                    composerImpl,
                    3120
                )
            }
        }
        // The restart is DialogComposableWrapper's kind 0: the same control and content, with fixed
        // flags.
        val scope = composerImpl.V()
        if (scope != null) {
            scope.d = { c, _ -> DialogContent(dialogControl, content, c, K.n_2.d(57)) }
        }
    }
}
