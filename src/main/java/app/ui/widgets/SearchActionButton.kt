/*
 * Calls ActionText again with the captured arguments. Bit 0 of changed is set before it goes
 * through K.n_2.d, and the force argument is not used.
 */
package app.ui.widgets

class SearchActionButton(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: androidx.compose.ui.e_2?,
    private val label: String,
    private val onClick: () -> Unit,
) : (androidx.compose.runtime.h_2, Int) -> Unit {

    override fun invoke(composer: androidx.compose.runtime.h_2, force: Int) {
        val updatedChanged = K.n_2.d(changed or 1)
        ActionText(updatedChanged, defaults, composer, modifier, label, onClick)
    }
}
