/*
 * Draws a ReviewListActions component by collecting its state flows and sending every tap back as
 * a call on it. From top to bottom it shows a title, the offer button, the filter chips, a sort
 * link and then the paged reviews inside LceWidget, which shows loading and error states and
 * retries through onRefresh. The next page is requested once the last loaded review is composed
 * and more pages remain.
 */
package app.review

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import coil.compose.AsyncImage
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.LceWidget
import app.theme.CustomTheme
import app.widgets.AppButton
import app.widgets.AppButtonStyle
import review.ReviewCard
import review.ReviewFilter
import review.ReviewSorting

/**
 * All reviews of a product (the cart's and the catalog's AllReviews child): the offer's cart
 * button, the rating filters, the order, and the reviews page by page with their helpful votes.
 */
@Composable
fun showComponentSheet(component: ReviewListActions) {
    val state by component.state.collectAsState()
    val filters by component.filters.collectAsState()
    val selectedFilters by component.selectedFilters.collectAsState()
    val sortOrder by component.sortOrder.collectAsState()
    val isOfferAdded by component.isOfferAdded.collectAsState()
    val colors = CustomTheme.colors
    val typography = CustomTheme.typography
    Column(Modifier.fillMaxSize().background(colors.common.background)) {
        Text(
            text = stringResource(R.string.reviews_title),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            color = colors.text.primary,
            style = typography.title.heading,
        )
        // The label and style switch on isOfferAdded. Whether a tap opens the cart, opens the
        // sheet or adds the item is decided by onOfferButtonClick.
        AppButton(
            text = stringResource(if (isOfferAdded) R.string.review_offer_added_button else R.string.review_offer_add_button),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            onClick = component::onOfferButtonClick,
            style = if (isOfferAdded) AppButtonStyle.Secondary else AppButtonStyle.Primary,
        )
        // The "all" chip clears the filters; the others come from the first page's facets.
        LazyRow(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A null entry is put first as the "all" chip. It counts as selected only while no
            // filter is chosen.
            items(listOf<ReviewFilter?>(null) + filters) { filter ->
                val selected = if (filter == null) selectedFilters.isEmpty() else filter in selectedFilters
                Text(
                    text = when (filter) {
                        null -> stringResource(R.string.review_filter_all)
                        // Rating chips show a star followed by the numeric grade.
                        ReviewFilter.HasPhotosFilter -> stringResource(R.string.review_filter_with_photos)
                        is ReviewFilter.RatingFilter -> "★ ${filter.rating}"
                    },
                    modifier = Modifier
                        .clickable { component.onFilterClick(filter) }
                        .background(if (selected) colors.common.altBackground else colors.common.background)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    color = colors.text.primary,
                    style = typography.body.regular,
                )
            }
        }
        // Each tap takes the next order.
        Row(Modifier.padding(horizontal = 16.dp)) {
            Text(
                text = stringResource(R.string.reviews_sort_title),
                modifier = Modifier.clickable {
                    // The order cycles through ReviewSorting.entries and wraps at the end. For
                    // example, with three entries, ordinal 2 gives (2 + 1) % 3 = 0, the first
                    // order.
                    component.onSortOrderSelected(ReviewSorting.entries[(sortOrder.ordinal + 1) % ReviewSorting.entries.size])
                },
                color = colors.text.accent,
                style = typography.body.medium,
            )
        }
        // Retry refreshes the reviews. The content lambda receives the loaded paged data.
        LceWidget(state, Modifier.fillMaxSize(), onRetryClick = component::onRefresh) { data, _ ->
            val anonymous = stringResource(R.string.review_anonymous_author)
            // The reviews' photos: each opens the gallery of all of them.
            val photos = data.items.flatMap { review -> review.photos.map { it.fullUrl } }
            LazyColumn(Modifier.fillMaxSize()) {
                // The photo strip is a single item of the column, added only when some loaded
                // review has photos.
                if (photos.isNotEmpty()) item {
                    LazyRow(contentPadding = PaddingValues(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Every thumbnail calls onPhotosClick, which opens the whole gallery
                        // rather than the review the photo belongs to.
                        itemsIndexed(photos) { index, url ->
                            AsyncImage(url, "Review photo ${index + 1}", Modifier.size(64.dp).clickable(onClick = component::onPhotosClick))
                        }
                    }
                }
                // Keyed by reviewId, so the ids must be unique within the loaded items. The last
                // item launches onLoadNext when hasNextPage is set. The effect is keyed on the
                // item count, so it fires once for each list size.
                itemsIndexed(data.items, key = { _, review -> review.reviewId.id }) { index, review ->
                    if (index == data.items.lastIndex && data.hasNextPage) LaunchedEffect(data.items.size) { component.onLoadNext() }
                    // The opinion callback keeps only the opinion argument. A card is clickable
                    // only when its review has photos, and a click opens the gallery at that
                    // review.
                    ReviewCard(
                        review,
                        { _, opinion, _ -> component.onOpinionClick(review, opinion) },
                        Modifier.padding(16.dp).clickable(enabled = review.photos.isNotEmpty()) { component.onGalleryClick(review, anonymous) },
                    )
                }
            }
        }
    }
}
