package app.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.LceWidget
import app.theme.CustomTheme
import app.ui.utils.PagedItems
import coil.compose.AsyncImage

/**
 * The review photo gallery (the cart's and the catalog's ReviewsGallery child): the photos the
 * component loads, page by page; the shown photo selects its review, whose author and grade open
 * the review's details.
 */
@Composable
fun showScreen(component: ProductReviewGalleryComponent) {
    val photos by component.pagedReviews.collectAsState()
    val review by component.selectedReview.collectAsState()
    val hasNextPage by component.hasNextPage.collectAsState()
    // A single review's gallery is titled with the name and grade it was opened with.
    val name by component.selectedFilter.collectAsState()
    val grade by component.rating.collectAsState()
    // The photo shown: its review is selected again on a tap, should the reviews have come in after it.
    var shownUrl by remember { mutableStateOf<String?>(null) }
    val colors = CustomTheme.colors
    Column(Modifier.fillMaxSize().background(colors.common.background)) {
        val anonymous = stringResource(R.string.review_anonymous_author)
        Text(
            text = review?.let { "${if (it.hideMyData) anonymous else it.name} ★ ${it.grade}" }
                ?: name?.let { "$it ★ $grade" } ?: stringResource(R.string.reviews_title),
            modifier = Modifier.fillMaxWidth().clickable {
                shownUrl?.let(component::selectReviewByPhotoUrl)
                component.requestReviewDetails(anonymous)
            }.padding(16.dp),
            color = colors.text.primary,
            style = CustomTheme.typography.title.body,
        )
        @Suppress("UNCHECKED_CAST")
        LceWidget(photos as PagedItems<List<String>>, Modifier.fillMaxSize(), onRetryClick = component::cancelLoading) { urls, _ ->
            val pager = rememberPagerState(component.getCurrentPage()) { urls.size }
            LaunchedEffect(pager.currentPage, urls) {
                component.setCurrentPage(pager.currentPage)
                shownUrl = urls.getOrNull(pager.currentPage)
                shownUrl?.let(component::selectReviewByPhotoUrl)
                if (hasNextPage && pager.currentPage >= urls.lastIndex) component.onLoadNext()
            }
            HorizontalPager(pager, Modifier.fillMaxSize()) { page ->
                Box(Modifier.fillMaxSize()) {
                    AsyncImage(model = urls[page], contentDescription = "Review photo ${page + 1}", modifier = Modifier.fillMaxSize())
                }
            }
        }
    }
}
