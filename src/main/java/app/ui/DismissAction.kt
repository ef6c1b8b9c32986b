package app.ui

/**
 * Dismisses the dialog of [control].
 */
class DismissAction(
    val control: DialogControl<*, *>,
    val kind: Int
) : Function0<Unit> {
    /**
     * kind is ignored, so every instance just calls dismiss.
     */
    override fun invoke() {
        control.dismiss()
    }
}
