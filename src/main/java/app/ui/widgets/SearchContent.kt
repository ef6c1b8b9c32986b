/*
 * Calls SearchSuggestionsList again with the captured arguments. Bit 0 of changed is set before
 * K.n_2.d is applied, and the force argument is not used.
 */
package app.ui.widgets

import app.search.model.SearchSuggestion

class SearchContent(
    private val viewModel: SearchComponent,
    private val searchState: SearchSuggestion,
    private val modifier: androidx.compose.ui.e_2,
    private val changed: Int,
) : (androidx.compose.runtime.h_2, Int) -> Unit {

    override fun invoke(composer: androidx.compose.runtime.h_2, force: Int) {
        val updatedChanged = K.n_2.d(changed or 1)
        SearchSuggestionsList(viewModel, searchState, modifier, composer, updatedChanged)
    }
}
