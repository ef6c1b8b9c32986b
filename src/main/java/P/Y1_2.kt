/*
 * Wraps material3 HorizontalDivider for lowered callers. b picks each argument or its
 * DividerDefaults value by its defaults bit, then runs the call on the given composer.
 */
package P

import bridge.runComposable
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** material3 DividerKt. */
object Y1_2 {
    /**
     * HorizontalDivider(modifier, thickness, color) with an explicit composer and defaults (bit 0:
     * modifier, bit 1: thickness, bit 2: color).
     */
    @JvmStatic
    fun b(modifier: Modifier?, thickness: Float, color: Any, composer: Composer, changed: Int, defaults: Int) {
        // Thickness arrives as a plain Float of dp. For example, defaults = 2 keeps the passed
        // modifier and colour but uses DividerDefaults.Thickness.
        val content: @Composable () -> Unit = {
            HorizontalDivider(
                modifier = if (defaults and 1 == 0 && modifier != null) modifier else Modifier,
                thickness = if (defaults and 2 == 0) thickness.dp else DividerDefaults.Thickness,
                color = if (defaults and 4 == 0) loweredColor(color) else DividerDefaults.color
            )
        }
        // Nothing is drawn until this runs the lambda on the caller's composer.
        composer.runComposable(content)
    }
}
