/*
 * Click handler that copies one promo code's number to the clipboard, then reports it.
 */
package app.promo.screen

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.buildAnnotatedString
import app.club.Promocode

/**
 * Implements () -> Unit, so an instance is passed directly as onClick.
 */
internal class ClipboardCopyAction(
    private val clipboardManager: ClipboardManager,
    private val onTextCopied: (String) -> Unit,
    private val card: Promocode,
) : () -> Unit {
    override fun invoke() {
        buildAnnotatedString { append(card.number) }.apply {
            clipboardManager.setText(this)
            onTextCopied.invoke(card.number)
        }
    }
}
