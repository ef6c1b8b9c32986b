/*
 * Makes a lazy-list item that shows the section's news as a card that is always expanded and has
 * 20dp vertical padding.
 */
package app.detail.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.news.newsCard
import app.news2.DetailedNews
import catalog.actions.CategoryClickReference

/**
 * Tag taps in the card are passed to listener.
 */
fun RichContentItem(
    content: DetailedNews,
    listener: CategoryClickReference
): @Composable LazyItemScope.() -> Unit = {
    newsCard(
        content.news,
        modifier = Modifier.padding(vertical = 20.dp),
        expanded = true,
        onTagClick = listener
    )
}
