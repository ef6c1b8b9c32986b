/*
 * Keeps one set of iconCheckbox arguments and, when invoked with a composer, calls iconCheckbox
 * again with them.
 */
package app.ui.checkbox

import androidx.compose.runtime.h_2

import K.n_2

// Restart lambda for iconCheckbox; changedFlags is not forwarded.
class ForwardingComposable(
    private val text: String,
    private val selectedIndex: Int,
    private val expanded: Boolean,
    private val onExpandedChange: (Boolean) -> Unit,
    private val modifier: androidx.compose.ui.e_2,
    private val flags: Int,
    private val enabled: Boolean,
    changedFlags: Int,
    private val count: Int,
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, changed: Int) {
        // Only the constant 1 goes to n_2.d, so the incoming changed value does not affect the
        // updated bits.
        val updated = n_2.d(1)
        iconCheckbox(text, selectedIndex, expanded, onExpandedChange, modifier, flags, enabled, composer, updated, count)
    }
}
