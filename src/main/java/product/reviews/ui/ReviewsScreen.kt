/*
 * Renders the review screen from a ReviewActions component: a toolbar with the header text above a
 * rating bar, and a body that shows loading, error with retry, or the expanded review card. Both
 * composables collect the component's StateFlows, so each new emission recomposes the screen with
 * fresh values.
 */
package product.reviews.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.ui4.RatingBar
import review.ReviewCard
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.toolbar.AppOverlayToolbar
import app.banner2.IconButton
import app.banner2.LceWidget
import app.banner2.SlotLayout

@Composable
fun ReviewsContent(component: ReviewActions) {
    val headerState by component.headerState.collectAsState()
    val contentState by component.contentState.collectAsState()
    SlotLayout(
        leadingSlot = {
            AppOverlayToolbar(
                leading = { IconButton() },
                trailing = {
                    // Title with the rating underneath
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = headerState,
                            style = (LocalTypography.current
                                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.style,
                            color = (LocalCustomColors.current
                                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary
                        )
                        RatingBar(contentState)
                    }
                }
            )
        },
        content = { RetryContent(component) }
    )
}

@Composable
private fun RetryContent(component: ReviewActions) {
    // Kept as State and read through value, so LceWidget receives the current LoadableState on
    // every recomposition.
    val uiState = component.uiState.collectAsState()

    LceWidget(
        uiState.value,
        onRetryClick = component::onRetryClick,
        content = { review, _ ->
            ReviewCard(
                review,
                component::onOpinionClick,
                Modifier.verticalScroll(rememberScrollState()).padding(bottom = 16.dp),
                expanded = true
            )
        }
    )
}
