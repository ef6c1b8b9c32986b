package search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import app.toolbar.AppRowToolbar
import app.ui.widgets.AppRowToolbarContent
import app.ui.widgets.ComposableSingletons
import app.ui.widgets.SearchComponent
import app.ui.widgets.SearchSuggestionsList
import bridge.runComposable
import widgets.ScreenScaffold

/**
 * The catalog's Search child: the search field in the toolbar (AppRowToolbarContent, whose clear
 * icon shows while the field holds text) over the hints for what it holds.
 */
object SearchHolder {
    @Composable
    fun SearchScreen(component: SearchComponent) {
        val showClearIcon = component.searchStore.hasText.collectAsState()
        val suggestions by component.suggestions.collectAsState()
        ScreenScaffold(topBar = {
            AppRowToolbar(
                leadingContent = ComposableSingletons.toolbarIconButton,
                centerContent = { AppRowToolbarContent(component, showClearIcon).invoke(this, currentComposer, 0) },
                applyStatusBarsPadding = false,
            )
        }) {
            suggestions.data?.let { SearchSuggestionsList(component, it) }
        }
    }

    /** SearchScreen for the catalog's lowered child renderer. */
    fun showComponentScreen(component: SearchComponent, composer: Composer, changed: Int) =
        composer.runComposable { SearchScreen(component) }
}
