/*
 * Draws a horizontally scrolling row of tag buttons, one per entry in availableTags, labelled with
 * localized strings. The button whose tag equals the filter's current tag is passed enabled =
 * true. A click reports that button's tag through onTagSelected. The row keeps no selection of its
 * own, so the caller must update the filter for the highlight to move.
 */
package app.tags

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner2.ActionButton
import app.news2.NewsFilter
import app.news2.NewsTag

@Composable
fun TagSelector(
    availableTags: List<NewsTag>,
    selectedTags: NewsFilter,
    onTagSelected: (NewsTag) -> Unit,
) {
    // The 12dp content padding insets the whole scrolled strip. Each button's 4dp horizontal
    // padding then gives 8dp between neighbours.
    LazyRow(contentPadding = PaddingValues(12.dp)) {
        // The click lambda is remembered per (onTagSelected, tag), so recomposition reuses it
        // unless one of them changes.
        items(availableTags) { tag ->
            ActionButton(
                enabled = tag == selectedTags.tag,
                text =
                    when (tag) {
                        // This when is an expression with no else branch, so it must cover every
                        // NewsTag value; adding a tag needs a label branch here.
                        NewsTag.ALL -> stringResource(R.string.tag_all)
                        NewsTag.FAVORITE -> stringResource(R.string.favorites)
                        NewsTag.BEAUTY -> stringResource(R.string.beauty)
                        NewsTag.TECHNOLOGY -> stringResource(R.string.technology)
                        NewsTag.TRAVELS -> stringResource(R.string.travel)
                        NewsTag.NEWS -> stringResource(R.string.tag_news)
                        NewsTag.EVENT -> stringResource(R.string.tag_event)
                        NewsTag.PROMOTION -> stringResource(R.string.tag_promotion)
                        NewsTag.VOUCHERS -> stringResource(R.string.tag_vouchers)
                        NewsTag.WORKSHOP -> stringResource(R.string.tag_workshop)
                        NewsTag.ARTICLE -> stringResource(R.string.tag_article)
                        NewsTag.NOVELTY -> stringResource(R.string.tag_novelty)
                    },
                onClick = remember(onTagSelected, tag) { { onTagSelected(tag) } },
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
            )
        }
    }
}
