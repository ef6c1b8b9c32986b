/*
 * Puts two behaviours, chosen by kind, behind one two-argument function. Kind 0 builds a dialog
 * child: target must be a RealDialogControl, whose factory is called with the config, the
 * ComponentContext and the control itself. Any other kind reads the arguments as a composer and
 * change flags. Depending on composer.C, it then passes target to composer.v or calls composer.w.
 */
package app.ui

import androidx.compose.runtime.b0_2
import androidx.compose.runtime.C
import androidx.compose.runtime.w
import kotlin.jvm.functions.Function3
import com.arkivanov.decompose.ComponentContext

class ConfigLambda(
    val kind: Int,
    val target: Any?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val context = p2 as ComponentContext
                // For kind 0, a null p1 throws NullPointerException.
                val config = p1!!
                val control = target as RealDialogControl
                return (control.factory as Function3<Any?, Any?, Any?, Any?>).invoke(config, context, control)
            }
            else -> {
                val composer = p1 as androidx.compose.runtime.h_2
                val changed = (p2 as Number).toInt()
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    composer.v(target as b0_2)
                } else {
                    composer.w()
                }
                return Unit
            }
        }
    }
}
