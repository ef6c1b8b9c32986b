/*
 * Shows a news block: a centred heading, the first item as a full card, the second item below it
 * if there is one, and every later item in a horizontally scrolling row of fixed-width cards.
 * Every card forwards link taps to onNewsDetailsClicked.
 */
package app.home.sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.news.newsCard
import app.news2.News
import app.news2.WebNewsInfo
import app.theme.LocalTypography

@Composable
fun NewsSection(
    events: List<News>,
    onNewsDetailsClicked: (WebNewsInfo) -> Unit,
) {
    val typography = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    Text(
        text = stringResource(R.string.home_screen_to_explore_better),
        style = typography.title.body,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .padding(top = 40.dp)
            .fillMaxWidth(),
    )
    Column(
        modifier = Modifier
            .padding(top = 16.dp),
    ) {
        // events.first() throws NoSuchElementException on an empty list, so callers must pass at
        // least one item.
        newsCard(
            events.first(),
            onLinkClick = onNewsDetailsClicked,
        )
        // getOrNull leaves out the second card when the list holds only one item.
        events.getOrNull(1)?.let { item ->
            newsCard(
                item,
                modifier = Modifier.padding(top = 40.dp),
                onLinkClick = onNewsDetailsClicked,
            )
        }
        if (events.size > 2) {
            // Everything after the first two cards goes into a horizontal list.
            LazyRow(
                modifier = Modifier.padding(top = 40.dp),
            ) {
                // Example: with five items, items 0 and 1 are the stacked cards, and items 2, 3
                // and 4 each become a 265dp-wide card followed by a 16dp gap in the row.
                events.drop(2).forEach { news ->
                    item {
                        newsCard(
                            news,
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .width(265.dp),
                            onLinkClick = onNewsDetailsClicked,
                        )
                    }
                }
            }
        }
    }
}
