package app.ui.checkbox

// Calls the callback with the captured value.
class BooleanCallbackAction(
    private val callback: (Boolean) -> Unit,
    private val value: Boolean,
) : () -> Unit {
    override fun invoke() {
        // The captured value is fixed, so every call sends the same flag.
        val flag = value
        callback(flag)
    }
}
