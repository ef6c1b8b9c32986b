package app.ui.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.search.model.SearchSuggestion
import bridge.runComposable

/**
 * The search screen's hints under the search field: the history while the field is empty, then
 * the queries, brands and categories of searchState (SearchLazyListContent builds the rows).
 */
@Composable
fun SearchSuggestionsList(viewModel: SearchComponent, searchState: SearchSuggestion, modifier: Modifier = Modifier) {
    val history = viewModel.history.collectAsState()
    LazyColumn(modifier.padding(horizontal = 16.dp)) {
        SearchLazyListContent(viewModel, searchState, history).invoke(A.L_2(this))
    }
}

/** SearchSuggestionsList for lowered callers. */
fun SearchSuggestionsList(viewModel: SearchComponent, searchState: SearchSuggestion, modifier: Modifier?, composer: Composer, changed: Int) =
    composer.runComposable { SearchSuggestionsList(viewModel, searchState, modifier ?: Modifier) }
