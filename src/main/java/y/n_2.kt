/*
 * Gives code that holds an explicit composer the measure policy Column uses for a given vertical
 * arrangement and horizontal alignment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package y

import bridge.runComposable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** ColumnKt. */
object n_2 {
    /** The measure policy that Column uses for this arrangement and alignment. */
    @JvmStatic
    fun a(
        verticalArrangement: Arrangement.Vertical,
        horizontalAlignment: Alignment.Horizontal,
        composer: Composer,
        changed: Int
    ): MeasurePolicy {
        // The policy is assigned inside the composable body, which is why it is captured here in a
        // nullable var.
        var policy: MeasurePolicy? = null
        val content: @Composable () -> Unit = { policy = columnMeasurePolicy(verticalArrangement, horizontalAlignment) }
        composer.runComposable(content)
        // This throws NullPointerException if the body did not run and set the policy.
        return policy!!
    }
}
