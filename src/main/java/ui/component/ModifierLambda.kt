/*
 * Wraps one of two composable calls as a two-argument function chosen by argumentCount. 0 calls
 * urlText with modifierParam as the UrlComponent, and any other value calls ScreenWithBackHandler
 * with a ShopsComponent2.
 */
package ui.component

import K.d
import Vd.ScreenWithBackHandler
import Vd.ShopsComponent2
import androidx.compose.runtime.h_2
import androidx.compose.ui.e_2
import kotlin.jvm.internal.Lambda

class ModifierLambda(
    val modifierParam: Any?,
    val modifier: e_2,
    paramCount: Int,
    val argumentCount: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The changed value is always d(1), whatever the fields hold.
        val changed = d(1)
        val composer = p1 as h_2
        (p2 as Number).toInt()
        when (argumentCount) {
            0 -> {
                val component = modifierParam as UrlComponent
                return urlText(component, modifier, composer, changed)
            }

            else -> {
                val component: ShopsComponent2 = modifierParam as ShopsComponent2
                // modifier must be Modifier.Companion here, or this cast throws
                // ClassCastException.
                val companion: androidx.compose.ui.Modifier.Companion = modifier as androidx.compose.ui.Modifier.Companion
                return ScreenWithBackHandler(component, companion, composer, changed)
            }
        }
    }
}
