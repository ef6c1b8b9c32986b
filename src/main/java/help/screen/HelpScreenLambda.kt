/*
 * Captures a HelpComponent, modifier and flags so HelpScreen can be called again; the untyped
 * invoke casts the composer and number, then delegates to the typed one.
 */
package help.screen

import androidx.compose.runtime.h_2
import androidx.compose.ui.e_2
import com.valnodor.mobileapp.features.content.presentation.help.HelpComponent
import com.valnodor.mobileapp.features.content.presentation.help.HelpScreen
import kotlin.jvm.internal.Lambda

/** Restarts [HelpScreen] when its scope is recomposed. */
class HelpScreenLambda(
    val component: HelpComponent,
    val modifier: androidx.compose.ui.Modifier.Companion,
    val changed: Int
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(obj: Any?, obj2: Any?) {
        invoke(obj as h_2, (obj2 as Number).toInt())
    }

    fun invoke(composer: h_2, i: Int) {
        // Bit 0 is forced on in the stored flags before K.n_2.d; the integer i is unused.
        val updatedFlags = K.n_2.d(changed or 1)
        HelpScreen(component, modifier, composer, updatedFlags)
    }
}
