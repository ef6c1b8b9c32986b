/*
 * Renders one news entry as a clickable column: a date-range caption built from the item's start
 * and expiry dates, a fixed title, a fixed summary and an optional divider. Tapping anywhere in
 * the column passes the same news object to the listener. The date text is chosen before the theme
 * lookups, and all three texts take their colours and styles from the composition-local theme.
 */
package app.news

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.feed.NewsClickListener
import app.format.DateFormat
import androidx.compose.material3.Text
import app.inapp.DividerComponent
import app.news2.RecommendedNews
import app.theme.LocalCustomColors
import app.theme.LocalTypography

@Composable
fun NewsCard(news: RecommendedNews, showDivider: Boolean, modifier: Modifier, onNewsClicked: NewsClickListener) {
    // The click handler sits on the full-size column before the caller's modifier is chained in,
    // so the whole card area reports the tap and caller modifiers are applied after it.
    Column(Modifier.fillMaxSize()
        .clickable { onNewsClicked.onClick(news) } .then(modifier)
    ) {

        val date = news.startDate
        val expire = news.expireDate

        val timeStart = date.value
        val timeEnd = expire.value

        // Within one month only the days form the range; otherwise both dates are formatted
        val dateText = when {
            // Same month and same year gives, for example, a start on the 3rd and an end on the
            // 10th as "3-10 " followed by the month in DateFormat.month.
            timeStart.month == timeEnd.month && timeStart.year == timeEnd.year ->
                "${timeStart.dayOfMonth}-${timeEnd.dayOfMonth} ${timeStart.format(DateFormat.month)}"
            // Same year but different months formats both ends with DateFormat.short. A range in
            // the same month of different years fails both checks and lands in the long-format
            // branch.
            timeStart.month != timeEnd.month && timeStart.year == timeEnd.year ->
                "${timeStart.format(DateFormat.short)}-${timeEnd.format(DateFormat.short)}"
            else ->
                "${timeStart.format(DateFormat.long)}-${timeEnd.format(DateFormat.long)}"
        }

        // Both theme locals must be provided by an enclosing theme. If either is null, composition
        // fails with an exception instead of drawing unstyled text.
        val theme = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")

        Text(dateText, modifier = Modifier.fillMaxWidth(),
            color = theme.text.secondary, style = typography.caption.regular
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Title and summary are fixed strings rather than fields of news, so every card shows the
        // same text under its own date range.
        Text("Идеальный красный для Вас", modifier = Modifier.fillMaxWidth(),
            color = theme.text.primary, style = typography.title.semiBold, overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text("Выбираем свой оттенок красной помады – вечная классика, которая никогда не устареет.",
            modifier = Modifier.fillMaxWidth(), color = theme.text.primary, style = typography.body.medium,
            overflow = TextOverflow.Ellipsis
        )

        // The 16dp gap and the 1dp divider are added only on request, which lets callers drop the
        // separator for individual cards.
        if(showDivider) {
            Spacer(modifier = Modifier.height(16.dp))
            DividerComponent(Modifier.fillMaxWidth().height(1.dp))
        }
    }
}
