/*
 * Compose text-layout callback for an offer body: it keeps the first measured line count in
 * maxLines and, past two lines with ellipsizing on, stores a trimmed body.
 */
package app.offer.ui

import androidx.compose.runtime.MutableState
import offer.PersonalOffer
import androidx.compose.ui.text.TextLayoutResult

internal class EllipsizeTextLayout(
    private val content: PersonalOffer,
    private val maxLines: MutableState<Int?>,
    private val shouldEllipsize: MutableState<Boolean>,
    private val ellipsizedText: MutableState<String>
) : Function1<TextLayoutResult, Unit> {
    override fun invoke(layout: TextLayoutResult) {
        if (maxLines.value == null) {
            maxLines.value = layout.lineCount
        }
        if (layout.lineCount > 2 && shouldEllipsize.value) {
            // Approximate the number of characters per line and trim
            val truncatedText = content.body.substring(0..content.body.length / layout.lineCount * 2 - 6) + "..."
            // With a 300-char body over 5 lines: 300/5*2-6 = 114, so chars 0..114 (115 chars) plus
            // "..." are kept.
            ellipsizedText.value = truncatedText
        }
    }
}
