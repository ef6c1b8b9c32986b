@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package y

import bridge.runComposable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

/** BoxKt. */
object g_2 {
    /** Box(modifier): an empty box, with an explicit composer. */
    @JvmStatic
    fun a(modifier: Modifier, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { Box(modifier) }
        composer.runComposable(content)
    }

    /** The measure policy of a Box with this alignment (the one Box itself uses). */
    @JvmStatic
    fun d(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)

    /** rememberBoxMeasurePolicy(alignment, propagateMinConstraints) with an explicit composer. */
    @JvmStatic
    fun e(alignment: Alignment, propagateMinConstraints: Boolean, composer: Composer, changed: Int): MeasurePolicy {
        var policy: MeasurePolicy? = null
        val content: @Composable () -> Unit = { policy = rememberBoxMeasurePolicy(alignment, propagateMinConstraints) }
        composer.runComposable(content)
        return policy!!
    }
}
