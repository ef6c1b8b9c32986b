/*
 * Loads a painter by resource id: it runs painterResource in the caller's composer and returns the
 * painter that call produced.
 */
package H0

import bridge.runComposable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** PainterResources_androidKt. */
object b_2 {
    /** painterResource(id) with an explicit composer. */
    @JvmStatic
    fun a(id: Int, composer: Composer, changed: Int): Painter {
        var result: Painter? = null
        val content: @Composable () -> Unit = { result = painterResource(id) }
        composer.runComposable(content)
        // Throws NullPointerException if runComposable did not run content before returning.
        return result!!
    }
}
