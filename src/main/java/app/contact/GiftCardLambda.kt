package app.contact

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.common.TitledCallback
import app.product3.ProductDetails
import app.product3.ProductReviews
import app.productdetails.ControllerCallback
import productdetail.ProductDetailsController
import app.reviews.ReviewsSection
import app.ui.utils.PagedState

// Reviews block of the product screen; missing review data falls back to empty values
internal fun productReviewsContent(
    controller: ProductDetailsController,
    reviewState: MutableState<PagedState<ProductReviews>>,
    product: ProductDetails,
): @Composable () -> Unit = {
    val reviewsTitle = stringResource(2131952555)
    val reviews = reviewState.value.data?.reviews ?: emptyList()
    val grade = reviewState.value.data?.grade ?: 0f
    val totalAmount = reviewState.value.data?.totalAmount ?: 0
    val distribution = reviewState.value.data?.distribution ?: 0
    val gallery = reviewState.value.data?.gallery ?: emptyMap()
    ReviewsSection(
        product,
        gallery,
        distribution,
        reviews,
        grade,
        totalAmount,
        ControllerCallback(0, controller),
        ReviewsCallback(1, controller),
        TitledCallback(controller, 2, reviewsTitle),
    )
}
