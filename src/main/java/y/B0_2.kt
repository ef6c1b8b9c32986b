package y

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composer
import bridge.runComposable

/**
 * foundation-layout's WindowInsetsHolder as lowered code reads it: [e] is its fifth inset, the
 * navigation bars (captionBar, displayCutout, ime, mandatorySystemGestures, navigationBars, ...).
 */
class B0_2(@JvmField val e: WindowInsets) {
    object a_2 {
        /** WindowInsetsHolder.current(), through the public WindowInsets.navigationBars. */
        @JvmStatic
        fun c(composer: Composer): B0_2 {
            var insets: WindowInsets? = null
            composer.runComposable { insets = WindowInsets.navigationBars }
            return B0_2(insets!!)
        }
    }
}
