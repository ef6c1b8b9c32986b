package app.dialog

/** Runs the button's own action, then closes the dialog. */
class DialogCallback(
    private val action: () -> Unit,
    private val dismissAction: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        // If action throws, dismissAction is skipped and the dialog stays open.
        action()
        dismissAction()
    }
}
