/*
 * Wraps a StateContent call as a two-argument composable lambda that replays the captured
 * presenter and modifier.
 */
package app.catalog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.Unit

/** Re-invokes [StateContent] with the captured presenter and modifier. */
class ModifiedContent(
    private val bucketType: FilterPresenter,
    private val modifier: Modifier,
    private val eventModifiers: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored. eventModifiers is passed with its lowest bit set,
        // so 4 becomes 5, before K.n_2.d.
        StateContent(this.bucketType, this.modifier, composer, K.n_2.d(this.eventModifiers or 0b1))
    }
}
