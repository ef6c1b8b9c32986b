/*
 * Repeats a TopSection call: invoke passes the stored modifier, plus the stored mask with bit 0
 * set and run through K.n_2.d.
 */
package app.error.retry

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ErrorPlaceholderLambda(
    @JvmField val modifier: Modifier,
    @JvmField val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        val flags = K.n_2.d(changed or 1)
        TopSection(this.modifier, composer, flags)
    }
}
