package P

import bridge.runComposable
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/** material3 IconKt. */
object j2_2 {
    /**
     * Icon(painter, contentDescription, modifier, tint) with an explicit composer and defaults
     * (bit 2: modifier, bit 3: tint, which defaults to the current content colour).
     */
    @JvmStatic
    fun a(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Any, composer: Composer, changed: Int, defaults: Int) {
        val content: @Composable () -> Unit = {
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = if (defaults and 4 == 0 && modifier != null) modifier else Modifier,
                tint = if (defaults and 8 == 0) loweredColor(tint) else LocalContentColor.current
            )
        }
        composer.runComposable(content)
    }
}
