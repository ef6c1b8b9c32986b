package P

import app.ui.widgets.SearchComponent
import catalog2.SearchQuery

/**
 * A click action that kind picks the target of: kind 1 hands a popular query to the search
 * screen's component.
 */
class J2_2(
    private val target: Any,
    private val kind: Int,
    private val payload: Any,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            1 -> (target as SearchComponent).onQuerySuggestionClick(payload as SearchQuery)
        }
    }
}
