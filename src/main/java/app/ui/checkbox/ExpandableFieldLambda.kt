/*
 * Replays ExpandableField with the arguments captured at its last run.
 */
package app.ui.checkbox

import androidx.compose.runtime.h_2

import K.n_2

import y.g0_2

// Restart lambda for ExpandableField.
class ExpandableFieldLambda(
    private val text: String,
    private val expanded: Boolean,
    private val onExpandedChange: (Boolean) -> Unit,
    private val modifier: androidx.compose.ui.e_2,
    private val index: Int,
    private val padding: g0_2,
    private val flags: Int,
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, changed: Int) {
        // The changed value passed to invoke is ignored. Instead, the stored flags with bit 0 set
        // are passed through n_2.d.
        val updated = n_2.d(flags or 1)
        ExpandableField(text, expanded, onExpandedChange, modifier, index, padding, composer, updated)
    }
}
