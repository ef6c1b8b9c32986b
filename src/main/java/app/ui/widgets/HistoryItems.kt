/*
 * Acts as the item content of a lazy list: the list calls it with an index, and it builds a row
 * with the history entry and a remove button, both of which forward to the search component.
 */
package app.ui.widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.R
import app.theme.CustomTheme
import bridge.runComposable
import catalog2.SearchQuery

/**
 * One row of the search history: tapping the entry searches it again, the cross removes it from
 * the history.
 */
class HistoryItems(
    private val history: List<*>,
    private val viewModel: SearchComponent,
) : (A.f_2, Int, Composer, Int) -> Unit {

    override fun invoke(lazyItemScope: A.f_2, index: Int, composer: Composer, changed: Int) {
        // Entries must be strings; any other type fails this cast.
        val entry = history[index] as String
        composer.runComposable {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the text all the width the cross button leaves free, so the
                // button stays at the row's end.
                ActionText(entry, { viewModel.onQuerySuggestionClick(SearchQuery(entry)) }, Modifier.weight(1f))
                IconButton(onClick = { viewModel.onRemoveQueryFromHistoryClick(entry) }) {
                    Icon(painterResource(R.drawable.ic_cross_small), null, tint = CustomTheme.colors.icon.primary)
                }
            }
        }
    }
}
