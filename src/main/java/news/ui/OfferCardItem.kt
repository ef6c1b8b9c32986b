/*
 * Renders one news entry as a card, sending link taps to onNewsInfoSelected.
 */
package news.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.news2.News
import app.news.newsCard as PersonalOfferCard

@Composable
internal fun OfferCardItem(
    offers: List<News>,
    component: NewsViewModel,
    index: Int,
) {
    val offer = offers[index]

    // The two paddings stack, giving 8dp sides, 12dp top and 20dp bottom.
    PersonalOfferCard(
        news = offer,
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 12.dp)
            .padding(bottom = 8.dp),
        onLinkClick = { component.onNewsInfoSelected(it) },
    )
}
