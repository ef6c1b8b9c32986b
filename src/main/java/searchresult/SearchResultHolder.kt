/*
 * Passes the catalog's lowered call straight to SearchScreen, with the modifier, composer, changed
 * and defaults unchanged.
 */
package searchresult

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.search.ui.SearchResultComponent
import app.search.ui.SearchScreen

/** The catalog's SearchResult child: the search results screen (app/search/ui/SearchScreenKt). */
object SearchResultHolder {
    fun showScreen(component: SearchResultComponent, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
        SearchScreen(component, modifier, composer, changed, defaults)
}
