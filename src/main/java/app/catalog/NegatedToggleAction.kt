/*
 * Calls the toggle with the opposite of the captured checked state.
 */
package app.catalog

class NegatedToggleAction(
    private val toggleAction: (Boolean) -> Unit,
    private val checked: Boolean,
) : () -> Unit {

    override fun invoke() {
        toggleAction.invoke(!checked)
    }
}
