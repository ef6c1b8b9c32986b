/*
 * Acts either as a standard boolean filter checkbox handler or as a URL interceptor, picked by
 * variant. In the URL branch, first opens a link outside, second finishes the flow on success and
 * third finishes it on failure. The result is true when one of them ran and false when the URL is
 * left alone.
 */
package app.catalog

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import filter.StandardBooleanFilterProperty

class UrlRedirectHandler(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val variant: Int,
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (variant) {
            0 -> {
                val checked = p1 as Boolean
                // Only checking gives the haptic tick. Both states are passed to the presenter.
                if (checked) {
                    (first as s0.a_2).performHapticFeedback(HapticFeedbackType.TextHandleMove)
                }
                val property = third as StandardBooleanFilterProperty
                (second as FilterPresenter).setStandardPropertyChecked(property, checked)
                return Unit
            }

            else -> {
                // PDFs and custom-scheme links open externally; result pages finish the flow.
                val url = p1 as String
                var handled = false
                // The suffix check is case-sensitive, so file.pdf matches but file.PDF does not.
                val isPdf = url.endsWith(".pdf", false)
                val opener = first as (String) -> Unit
                // The checks run in order, so a PDF URL under /typ/success/ opens externally
                // instead of finishing the flow.
                if (isPdf) {
                    opener.invoke(url)
                    handled = true
                } else if (Regex("^(?!https?://)[a-zA-Z0-9]+://.*").matches(url)) {
                    opener.invoke(url)
                    handled = true
                } else if (url.contains("/typ/success/", false)) {
                    (second as () -> Unit).invoke()
                    handled = true
                } else if (url.contains("/typ/failure/", false)) {
                    (third as () -> Unit).invoke()
                    handled = true
                }
                return handled
            }
        }
    }
}
