/*
 * Repeats a showMessageWithRetry call: invoke forwards the stored modifier and onRetryClick, and
 * passes the stored mask with bit 0 set, run through K.n_2.d, as the first argument.
 */
package app.error.retry

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ShowRetryErrorLambda(
    changed: Int,
    @JvmField val modifier: Modifier,
    @JvmField val onRetryClick: () -> Unit
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * This holds the caller's original changed value, not the dirty mask that showMessageWithRetry
     * computes.
     */
    @JvmField
    val changed: Int = changed

    override fun invoke(composer: Composer, changedFlags: Int) {
        val flags = K.n_2.d(changed or 1)
        showMessageWithRetry(flags, composer, this.modifier, onRetryClick)
    }
}
