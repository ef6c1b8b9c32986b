/*
 * Re-invokes ActionBarContainer with the captured modifier and value, passing changedFlags ORed
 * with 1 through K.n_2.d; the composer argument is forwarded as is.
 */
package app.banner2

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

internal class ActionBarContentLambda(
    private val modifier: Modifier,
    private val value: Int,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val updated = K.n_2.d(changedFlags or 1)
        ActionBarContainer(value, updated, composer, modifier)
    }
}
