package app.ui.checkbox

// Calls the callback with the opposite of the captured value.
class NegatedBooleanAction(
    private val callback: (Boolean) -> Unit,
    private val value: Boolean,
) : () -> Unit {
    override fun invoke() {
        // The captured value is fixed, so every call sends the same negated result.
        val negated = !value
        callback(negated)
    }
}
