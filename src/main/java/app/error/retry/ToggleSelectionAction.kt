package app.error.retry

import androidx.compose.runtime.MutableState
import app.product3.ProductSection

/**
 * Toggles selection and invokes [onSelected] when enabling selection.
 *
 * @property item Preferred payload to pass to [onSelected].
 * @property fallbackItem Fallback payload when [item] is null.
 * @property selectedState Mutable selection state to toggle.
 * @property onSelected Callback invoked with the selected payload.
 */
class ToggleSelectionAction(
    private val item: ProductSection.Properties?,
    private val fallbackItem: ProductSection.Characteristic?,
    private val selectedState: MutableState<Boolean>,
    private val onSelected: (ProductSection) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The flip happens first, so the callback runs only when this tap turns selection on.
        // Turning it off notifies nobody.
        selectedState.value = !selectedState.value
        if (selectedState.value) {
            // When both items are null, the state still toggles but no callback is made.
            val payload = item ?: fallbackItem
            if (payload != null) onSelected.invoke(payload)
        }
    }

}
