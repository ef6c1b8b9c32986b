/*
 * Defines the cart flow's navigation contract. Implementations publish a stack of child screens as
 * a StateFlow and receive dismiss and back events. The Request types list the destinations the
 * cart can ask for, each carrying the ids it needs, and the Child types each wrap one component.
 * CartContent reads the stack, and CartContentLambdas matches each Child to its screen.
 */
package com.valnodor.mobileapp.features.orders.presentation.cart

import app.feature.onboarding.LeaveReviewComponent
import app.pager.ProductReviewGalleryComponent
import app.review.ReviewListActions
import app.webhelp.WebHelpSource
import catalog2.BrandCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import cart.main.ShopActions
import com.arkivanov.decompose.router.stack.ChildStack
import kotlinx.coroutines.flow.StateFlow
import app.orders.OrderId
import product.reviews.ui.ReviewActions
import productdetail.ProductDetailsController

public interface CartComponent {
    /**
     * The configuration type is star-projected, so callers see only the Child instances and not
     * the keys the stack is built from; as a StateFlow it always holds a current stack.
     */
    public val childStack: StateFlow<ChildStack<*, Child>>

    public fun onDismiss()

    public fun onBack()

    public sealed interface Request {
        public data class ShopsMapRequested(val offerId: OfferId) : Request

        // Only offerId is required; product, query, source and position may each be null.
        public data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : Request

        public data object OrderPlacementRequested : Request

        public data class OrderDetailsRequested(
            val orderId: OrderId,
        ) : Request

        public data object CityDeliveryChoosingRequested : Request

        public data object AuthRequested : Request

        public data object HomeRequested : Request

        public data class BrandDetailsRequested(
            val brandCode: BrandCode,
            val withAllBrands: Boolean,
        ) : Request

        public data object NorneZaRequested : Request

        public data object OnDeliveryInfoRequested : Request

        public data object DiscountsAndPromotionsRequested : Request

        public data class NavigateOnLinkRequested(val link: String) : Request
    }

    /**
     * Child is sealed, so the when in CartContentLambdas needs no else branch, and a new subtype
     * added here needs a matching branch there.
     */
    public sealed interface Child {
        public class Main(val component: ShopActions) : Child

        public class ProductDetails(val component: ProductDetailsController) : Child

        public class LeaveReview(val component: LeaveReviewComponent) : Child

        public class AllReviews(val component: ReviewListActions) : Child

        public class ReviewsGallery(val component: ProductReviewGalleryComponent) : Child

        public class ReviewDetails(val component: ReviewActions) : Child

        public class WebHelp(val component: WebHelpSource) : Child
    }
}
