/*
 * Shows the tag selector for the news filter; a tap goes to openNewsItem, which toggles that tag
 * as the filter.
 */
package news.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.news2.NewsFilter
import app.news2.NewsTag
import app.tags.TagSelector

@Composable
internal fun OffersListItem(
    component: NewsViewModel,
    tags: State<List<NewsTag>>,
    filter: State<NewsFilter>,
) {
    TagSelector(
        availableTags = tags.value,
        selectedTags = filter.value,
        onTagSelected = { component.openNewsItem(it) },
    )
}
