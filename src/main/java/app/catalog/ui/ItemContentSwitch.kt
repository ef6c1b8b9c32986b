package app.catalog.ui

import androidx.compose.runtime.Composable
import app.orders.events.HomeActions
import app.ui.category.HtmlText
import banner.renderHomeButtons

/**
 * Lazy item content: [kind] 0 shows [payload] as HTML text,
 * any other kind shows the home buttons of the [HomeActions] in [payload]
 */
internal class ItemContentSwitch(
    private val kind: Int,
    private val payload: Any
) : @Composable Any.() -> Unit {
    @Composable
    override fun invoke(item: Any) {
        when (kind) {
            0 -> {
                // payload must be a String when kind is 0, or the cast throws ClassCastException.
                HtmlText(payload as String, null, 0L, null)
            }

            else -> {
                // For any kind other than 0, payload must be a HomeActions. The item receiver is
                // never read.
                renderHomeButtons((payload as HomeActions)::onHomeButtonContentClick)
            }
        }
    }
}
