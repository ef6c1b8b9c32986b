/*
 * Callback that collapses the offer text: it clears expanded and restores displayText to the full
 * offer body.
 */
package app.offer.ui

import androidx.compose.runtime.MutableState
import offer.PersonalOffer

internal class ResetTextState(
    private val content: PersonalOffer,
    private val expanded: MutableState<Boolean>,
    private val displayText: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        expanded.value = false
        displayText.value = content.body
    }
}
