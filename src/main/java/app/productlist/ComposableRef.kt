/*
 * Bundles a screen code with a target object so one composable call can pick one of three screens,
 * casting the target to the type that screen needs.
 */
package app.productlist

import androidx.compose.runtime.Composable
import branddetails.brandDetailsTopBar
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import review.RetryContent
import product.reviews.ui.ReviewActions

internal class ComposableRef(
    private val function: Int,
    private val target: Any
) {
    @Composable
    operator fun invoke() {
        // Code 0 gives the pull-to-refresh screen and 1 the retry content; any other value shows
        // the brand details top bar. A target of the wrong type throws ClassCastException.
        when(function) {
            0 ->
                PullToRefreshScreen(
                    component = target as ProductListActions
                )
            1 -> RetryContent(
                component = target as ReviewActions
            )
            else ->
                brandDetailsTopBar(
                    component = target as BrandDetailsComponent
                )
        }
    }
}
