/*
 * Restart callback that PropertyRow registers at its end. invoke calls PropertyRow again with the
 * captured arguments and the composer it receives, ignores its Int argument, and sets the lowest
 * bit of changed before passing the value through K.n_2.d.
 */
package app.error.retry

import androidx.compose.runtime.h_2
import app.product3.ProductSection.Properties
import app.product3.ProductSection.Characteristic
import app.product3.ProductSection

internal class PropertyRowContent(
    private val modifier: androidx.compose.ui.e_2,
    private val notice: Properties?,
    private val sections: Characteristic?,
    private val onClick: (ProductSection) -> Unit,
    private val changed: Int,
    private val flags: Int,
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, other: Int) {
        val changed = K.n_2.d(this.changed or 1)
        PropertyRow(
            modifier,
            notice,
            sections,
            onClick,
            composer,
            changed,
            flags,
        )
    }
}
