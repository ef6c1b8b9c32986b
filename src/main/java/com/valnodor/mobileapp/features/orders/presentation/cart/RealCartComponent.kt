package com.valnodor.mobileapp.features.orders.presentation.cart

import app.di8.ComponentFactory
import app.navigation.util.StackChildFactory
import app.product3.ReviewId
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.VendorCode
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.valnodor.mobileapp.features.content.domain.help.WebHelpPage
import com.valnodor.mobileapp.features.main.presentation.MainOutputRouter
import kotlinx.serialization.Serializable
import com.arkivanov.decompose.router.stack.replaceAll
import state.ChildStackValue

class RealCartComponent(
    componentContext: ComponentContext,
    private val onOutput: MainOutputRouter,
    private val componentFactory: ComponentFactory,
) : ComponentContext by componentContext,
    CartComponent {

    private val router = StackNavigation<ChildConfig>()
    /**
     * The stack always starts at Main. It is tagged "Cart" and tied to this component's lifecycle.
     */
    override val childStack: ChildStackValue<ChildStack<*, CartComponent.Child>> =
        StackChildFactory.createChildStack(
            this,
            router,
            ChildConfig.serializer(),
            ChildConfig.Main,
            ::createChild
        ).also { it.registerStackTag("Cart") }.observeWithLifecycle(componentContext.lifecycle)

    /**
     * Back is not handled by popping the child stack here. It is reported to the main router as
     * OrderPlacementRequested.
     */
    override fun onBack() {
        onOutput.invoke(CartComponent.Request.OrderPlacementRequested)
    }

    // The main cart closes its own sheet; any other child falls back to the main cart.
    override fun onDismiss() {
        (childStack.value.active.instance as? CartComponent.Child.Main)?.component?.dismissSheet()
            ?: router.replaceAll(ChildConfig.Main)
    }

    /**
     * The when has no else branch, so a new ChildConfig will not compile until it is mapped to a
     * Child here.
     */
    private fun createChild(
        config: ChildConfig,
        componentContext: ComponentContext,
    ): CartComponent.Child = when (config) {
        is ChildConfig.Main -> CartComponent.Child.Main(
            componentFactory.createMainCartComponent(componentContext)
        )

        is ChildConfig.ProductDetails -> CartComponent.Child.ProductDetails(
            componentFactory.createProductDetailsComponent(
                componentContext,
                config.offerId,
                config.productId,
                config.source,
                config.query,
                config.position,
            )
        )

        is ChildConfig.WebHelp -> CartComponent.Child.WebHelp(
            componentFactory.createWebHelpComponent(componentContext, config.page)
        )

        is ChildConfig.AllReviews -> CartComponent.Child.AllReviews(
            componentFactory.createAllReviewsComponent(
                componentContext,
                config.vendorCode,
                config.offerId,
                config.reviewId,
            )
        )

        is ChildConfig.ReviewsGallery -> CartComponent.Child.ReviewsGallery(
            componentFactory.createReviewsGalleryComponent(
                componentContext,
                config.vendorCode,
                config.reviewId,
                config.name,
                config.grade,
            )
        )

        is ChildConfig.LeaveReview -> CartComponent.Child.LeaveReview(
            componentFactory.createLeaveReviewComponent(componentContext, config.vendorCode, config.offerId)
        )

        is ChildConfig.ReviewDetails -> CartComponent.Child.ReviewDetails(
            componentFactory.createReviewDetailsComponent(
                componentContext,
                config.reviewId,
                config.name,
                config.grade,
            )
        )
    }

    /**
     * Configs are saved with the component state and restored through ChildConfig.serializer(), so
     * every field must stay serializable, and renaming or removing a config or field can stop
     * saved stacks from being restored.
     */
    @Serializable
    private sealed interface ChildConfig {

        /**
         * Main is the initial child and the one onDismiss falls back to.
         */
        @Serializable
        data object Main : ChildConfig

        @Serializable
        data class ProductDetails(
            val offerId: OfferId,
            val productId: ProductId?,
            val source: SourceData?,
            val query: SearchQueryData?,
            val position: PositionData?,
        ) : ChildConfig

        @Serializable
        data class WebHelp(val page: WebHelpPage) : ChildConfig

        /**
         * reviewId defaults to null so callers can open the review list without naming a review.
         */
        @Serializable
        data class AllReviews(
            val vendorCode: VendorCode,
            val offerId: OfferId,
            val reviewId: ReviewId? = null,
        ) : ChildConfig

        @Serializable
        data class ReviewsGallery(
            val vendorCode: VendorCode,
            val reviewId: ReviewId?,
            val name: String?,
            val grade: Float?,
        ) : ChildConfig

        @Serializable
        data class LeaveReview(val vendorCode: VendorCode, val offerId: OfferId) : ChildConfig

        /**
         * Unlike ReviewsGallery, every field here is required, so callers must have a review id,
         * name and grade before opening details.
         */
        @Serializable
        data class ReviewDetails(val reviewId: ReviewId, val name: String, val grade: Float) : ChildConfig
    }
}
