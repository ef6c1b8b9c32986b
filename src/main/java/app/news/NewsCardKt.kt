/*
 * Lays out a news item as a clickable column: a cropped image, an optional date row, a title and
 * description clipped unless expanded, a read-more link, and a two-column grid of tag banners. The
 * date row comes from dateChips, which shows up to three dates and a count of the rest. Link
 * clicks leave through onLinkClick, and tag clicks go through LongToIdAdapter to onTagClick.
 */
package app.news

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import app.format.formatLongDateRu as formatDate
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextDecoration
import app.theme.background
import app.news2.News
import app.news2.RichContentId
import app.news2.WebNewsInfo
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.theme.getCustomColors
import app.theme.getCustomTypography
import app.ui.grid.ItemGrid
import coil.compose.AsyncImage

/**
 * Draws up to three dates in one row, separated by bars, with a "+N" suffix for any dates beyond
 * three.
 */
@Composable
fun dateChips(
    dates: List<LocalDate>,
    modifier: Modifier,
    highlightToday: Boolean = false
) {
    val shownDates = dates.take(3)
    // For example, five dates show three and give hiddenCount 2, drawn as " | +2"; three or fewer
    // dates give null and no suffix.
    val hiddenCount = remember(dates, shownDates) {
        if (shownDates.size == dates.size) null else dates.size - shownDates.size
    }
    // Only the first date is compared with today in the system time zone, and only when
    // highlightToday is set, so dates must then be non-empty for first() to succeed. When it
    // matches, every shown date gets the accent color and a leading icon.
    val isToday = highlightToday && dates.first() == Clock.System.todayIn(TimeZone.currentSystemDefault())
    val dateColor = if (isToday) {
        // Each lookup throws if no custom colors are provided, so a CustomTheme must wrap this
        // composable.
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        colors.text.accent
    } else {
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        colors.text.secondary
    }
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        shownDates.forEachIndexed { index, date ->
            if (isToday) {
                val colors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                Icon(painterResource(2131231308), null, tint = colors.icon.accent)
                Spacer(Modifier.width(6.dp))
            }
            // The first date is passed into a formatted string resource, and later ones are joined
            // with a bar, so three dates give the resource text followed by " | date2" and " |
            // date3".
            val text = if (index == 0) {
                stringResource(2131952358, formatDate(date))
            } else {
                " | " + formatDate(date)
            }
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            Text(text, Modifier.wrapContentWidth(), color = dateColor, style = typography.caption.small)
        }
        if (hiddenCount != null) {
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            Text(" | +$hiddenCount", color = colors.text.secondary, style = typography.caption.small)
        }
    }
}

/**
 * Draws a single news item; the whole card and the read-more text respond to clicks only when the
 * news has a url.
 */
@Composable
fun newsCard(
    news: News,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    onLinkClick: (WebNewsInfo) -> Unit = {},
    onTagClick: (RichContentId) -> Unit = {}
) {
    // Expanded removes the line limits and adds 16dp side padding to the text column; collapsed
    // keeps the title to 2 lines and the description to 3, each ending in an ellipsis.
    val titleMaxLines = if (expanded) Int.MAX_VALUE else 2
    val descriptionMaxLines = if (expanded) Int.MAX_VALUE else 3
    val contentPadding = if (expanded) 16.dp else 0.dp
    val url = news.url
    val link = if (url != null) WebNewsInfo(news.title, url) else null
    // Remembered against link and onLinkClick, so the same lambda is kept across recompositions
    // and rebuilt only when either of them changes.
    val onClick: () -> Unit = remember(link, onLinkClick) {
        { if (link != null) onLinkClick(link) }
    }
    // Clickable and fillMaxSize come before the caller's modifier, so any padding passed in by the
    // caller lies inside the clickable area.
    Column(
        Modifier
            .clickable(enabled = link != null, onClick = onClick)
            .fillMaxSize()
            .then(modifier)
    ) {
        // The image has a fixed 220dp height and shows a solid background color until it loads.
        AsyncImage(
            model = news.imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp).height(220.dp),
            placeholder = ColorPainter(getCustomColors().background.imageBackground),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.height(12.dp))
        Column(Modifier.padding(horizontal = contentPadding)) {
            val date = news.dateFrom
            if (date != null) {
                // Only one date is passed, so no "+N" suffix appears, and with highlightToday left
                // false, no today icon appears either.
                dateChips(listOf(date), Modifier.padding(horizontal = 8.dp))
            }
            Spacer(Modifier.height(8.dp))
            Text(
                news.title,
                Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                color = getCustomColors().text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = titleMaxLines,
                style = getCustomTypography().title.section,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                news.description,
                Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                color = getCustomColors().text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = descriptionMaxLines,
                style = getCustomTypography().body.regular,
            )
            if (link != null) {
                // A second click target for the same link; its 8dp padding comes after clickable,
                // so the padding enlarges the touch area.
                val onReadMoreClick: () -> Unit = remember(link, onLinkClick) {
                    { onLinkClick(link) }
                }
                Text(
                    stringResource(2131952356),
                    Modifier.wrapContentWidth().clickable(onClick = onReadMoreClick).padding(8.dp),
                    color = getCustomColors().text.accent,
                    textDecoration = TextDecoration.Underline,
                    style = getCustomTypography().body.regular,
                )
            }
            val tags = news.richContent
            // Null and empty tag lists both skip the spacer and the grid.
            if (!tags.isNullOrEmpty()) {
                Spacer(Modifier.height(8.dp))
                ItemGrid(tags.size, null) { index ->
                    // Items alternate between two columns; the gap sits on the inner side of each.
                    val (startPadding, endPadding) = if (index.mod(2) == 0) 0.dp to 8.dp else 8.dp to 0.dp
                    val tagModifier = Modifier.padding(start = startPadding, end = endPadding, bottom = 16.dp)
                    val tag = tags[index]
                    // One adapter is kept per grid item and replaced only when onTagClick changes.
                    val onTagItemClick = remember(onTagClick) { LongToIdAdapter(onTagClick) }
                    PromoBanner(tag, tagModifier, onTagItemClick)
                }
            }
        }
    }
}
