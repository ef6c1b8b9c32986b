/*
 * Stores the arguments of a textFieldIcon call and replays them when invoked with a Composer,
 * passing selectedIndex, modifier, color, onClick and shape in that order.
 */
package app.ui.textfield

import K.n_2
import P.s3_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class IconInvoker(
    val selectedIndex: Int,
    val modifier: Modifier,
    val color: Long,
    val onClick: Function0<Unit>,
    val shape: s3_2,
    val changed: Int,
    val changed1: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The lowest bit of changed is forced on before n_2.d, so changed = 0 is passed as 1.
     */
    override operator fun invoke(composer: Composer, force: Int) {
        // Recomposes the text field icon with the captured arguments.
        val changedFlags = n_2.d(changed or 0b1)
        // changed1 is handed over unmodified as the final argument.
        val defaultFlags = changed1
        textFieldIcon(
            this.selectedIndex,
            this.modifier,
            this.color,
            this.onClick,
            this.shape,
            composer, changedFlags, defaultFlags
        )
    }
}
