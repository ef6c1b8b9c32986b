/*
 * Draws one review card from a UserReview. Optional parts, such as the name, date and empty text
 * fields, are left out. The like and dislike icons report the tapped opinion together with the
 * current one. Their tints mark which opinion is currently chosen.
 */
package review

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.catalog.ui4.RatingBar
import app.format.formatLongDateRu
import app.product3.Opinion
import app.product3.ReviewId
import app.product3.UserReview
import app.theme.CustomTheme

/**
 * One review: author (or nothing when it hides its data), date and stars, its text, pros and cons,
 * and the helpful vote, which hands the review's current opinion along. Collapsed, the text keeps
 * four lines.
 */
@Composable
fun ReviewCard(
    review: UserReview,
    onOpinionClick: (ReviewId, Opinion, Opinion?) -> Unit,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
) {
    // The limit applies to each text separately, so a collapsed card with review, pros and cons
    // can show up to twelve lines.
    val maxLines = if (expanded) Int.MAX_VALUE else 4
    Column(modifier.padding(horizontal = 16.dp)) {
        // When hideMyData is true, no author line is drawn at all.
        if (!review.hideMyData) Text(review.name, color = CustomTheme.colors.text.primary, style = CustomTheme.typography.title.small)
        // Without a date, no date line is drawn.
        review.date?.let { Text(formatLongDateRu(it), color = CustomTheme.colors.text.secondary, style = CustomTheme.typography.body.small) }
        RatingBar(review.grade, Modifier.padding(vertical = 8.dp))
        // Empty fields are skipped; a review with only pros filled shows one text.
        for (text in listOf(review.review, review.pros, review.cons).filter { it.isNotEmpty() }) {
            Text(text, color = CustomTheme.colors.text.primary, maxLines = maxLines, style = CustomTheme.typography.body.regular)
        }
        Row(Modifier.padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(2131952713), color = CustomTheme.colors.text.primary, style = CustomTheme.typography.body.regular)
            // Each icon passes the review id, the opinion tapped and the current opinion, which
            // may be null.
            for ((icon, opinion) in listOf(2131231390 to Opinion.LIKE, 2131231389 to Opinion.DISLIKE)) {
                // Only the icon matching the current opinion gets the primary tint; both stay
                // disabled-tinted when there is no opinion.
                Icon(
                    painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 12.dp).clickable { onOpinionClick(review.reviewId, opinion, review.opinion) },
                    tint = if (review.opinion == opinion) CustomTheme.colors.icon.primary else CustomTheme.colors.icon.disabled,
                )
            }
        }
    }
}
