/*
 * Renders SearchSuggestionsList for a given suggestion, using the stored component and modifier.
 * It derives flags from changed and checks them, plus the composer's skipping state, to decide
 * whether to draw again or skip.
 */
package app.ui.widgets

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.functions.Function4
import app.search.model.SearchSuggestion

class SearchSuggestionItemLambda(
    val component: SearchComponent,
    val modifier: Modifier,
) : Function4<SearchSuggestion, Boolean, Composer, Int, Unit> {
    override fun invoke2(
        searchSuggestion: SearchSuggestion,
        flag: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Records whether the suggestion argument changed since the last composition
        if ((dirty and 14) == 0) {
            dirty = dirty or if (composer.changed(searchSuggestion)) 4 else 2
        }
        // Draws when the masked flags differ from 130 or the composer is not skipping. Otherwise
        // the group is skipped and the previous output is kept.
        if ((dirty and 651) != 130 || !composer.skipping) {
            SearchSuggestionsList(component, searchSuggestion, modifier, composer, (dirty shl 3) and 112 or 72)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
