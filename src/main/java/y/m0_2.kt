/*
 * Gives code that holds an explicit composer the measure policy Row uses for a given horizontal
 * arrangement and vertical alignment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package y

import bridge.runComposable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** RowKt. */
object m0_2 {
    /** The measure policy that Row uses for this arrangement and alignment. */
    @JvmStatic
    fun a(
        horizontalArrangement: Arrangement.Horizontal,
        verticalAlignment: Alignment.Vertical,
        composer: Composer,
        changed: Int
    ): MeasurePolicy {
        // The policy is assigned inside the composable body, which is why it is captured here in a
        // nullable var.
        var policy: MeasurePolicy? = null
        val content: @Composable () -> Unit = { policy = rowMeasurePolicy(horizontalArrangement, verticalAlignment) }
        composer.runComposable(content)
        // This throws NullPointerException if the body did not run and set the policy.
        return policy!!
    }
}
