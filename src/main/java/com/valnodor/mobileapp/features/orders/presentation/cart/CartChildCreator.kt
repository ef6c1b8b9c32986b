/*
 * Builds the cart's child screens: for a child configuration and its ComponentContext it calls the
 * matching factory on the receiver's componentFactory and wraps the result in the matching
 * CartComponent.Child. Where a screen emits events, its output goes to a handler built with the
 * same RealCartComponent. Those handlers either push a new ChildConfig to receiver.router, which
 * comes back here to be built, or send a CartComponent.Request through receiver.output. The
 * creator keeps no state of its own and reads only the receiver's componentFactory.
 */
package com.valnodor.mobileapp.features.orders.presentation.cart

import app.catalog.components.createProductDetailsComponent
import catalog.di.createAllReviewsComponent
import catalog.di.createLeaveReviewComponent
import catalog.di.createReviewDetailsComponent
import catalog.di.createReviewsGalleryComponent
import catalog.di.createWebHelpComponent
import cartmain.createMainCartComponent
import com.arkivanov.decompose.ComponentContext
import app.pager.ProductReviewGalleryComponent
import app.review.ReviewListActions
import productdetail.ProductDetailsController

internal class CartChildCreator(
    private val receiver: RealCartComponent
) : Function2<RealCartComponent.ChildConfig, ComponentContext, CartComponent.Child> {
    /**
     * The when is an expression with no else branch, so the compiler requires a branch for every
     * ChildConfig subtype, and a new subtype needs its own create method here.
     */
    override fun invoke(
        config: RealCartComponent.ChildConfig,
        componentContext: ComponentContext,
    ): CartComponent.Child = when (config) {
        is RealCartComponent.ChildConfig.Main -> createMain(config, componentContext)
        is RealCartComponent.ChildConfig.ProductDetails -> createProductDetails(
            config,
            componentContext
        )

        is RealCartComponent.ChildConfig.WebHelp -> createWebHelp(config, componentContext)
        is RealCartComponent.ChildConfig.AllReviews -> createAllReviews(config, componentContext)
        is RealCartComponent.ChildConfig.LeaveReview -> createLeaveReview(config, componentContext)
        is RealCartComponent.ChildConfig.ReviewDetails -> createReviewDetails(
            config,
            componentContext
        )

        is RealCartComponent.ChildConfig.ReviewsGallery -> createReviewGallery(
            config,
            componentContext
        )
    }

    private fun createMain(
        config: RealCartComponent.ChildConfig.Main,
        componentContext: ComponentContext
    ): CartComponent.Child.Main {
        // One MainOutputHandler is built per main screen and serves every shop event that screen
        // emits.
        val mainComponent = receiver.componentFactory.createMainCartComponent(
            componentContext,
            MainOutputHandler(
                receiver = receiver
            )
        )
        return CartComponent.Child.Main(mainComponent)
    }

    /**
     * The output lambda casts each value to ProductDetailsController.ScreenEvent, so an output of
     * any other type throws ClassCastException. A new ReviewOutputHandler is built for each event,
     * and it keeps nothing between events because it holds only the receiver.
     */
    private fun createProductDetails(
        config: RealCartComponent.ChildConfig.ProductDetails,
        componentContext: ComponentContext
    ): CartComponent.Child.ProductDetails {
        // Product details events go to ReviewOutputHandler. The cart has no card animation to
        // hand on, so its image, names and animation info are null.
        val productDetailsComponent = receiver.componentFactory.createProductDetailsComponent(
            componentContext,
            { ReviewOutputHandler(receiver = receiver)(it as ProductDetailsController.ScreenEvent) },
            config.offerId.value,
            config.productId,
            null,
            null,
            null,
            null
        )
        return CartComponent.Child.ProductDetails(productDetailsComponent)
    }

    private fun createWebHelp(
        config: RealCartComponent.ChildConfig.WebHelp,
        componentContext: ComponentContext
    ): CartComponent.Child.WebHelp {
        // No output callback is passed, so no handler in this package receives events from the
        // help page.
        val webHelpComponent = receiver.componentFactory.createWebHelpComponent(
            componentContext,
            config.page
        )
        return CartComponent.Child.WebHelp(webHelpComponent)
    }

    private fun createAllReviews(
        config: RealCartComponent.ChildConfig.AllReviews,
        componentContext: ComponentContext
    ): CartComponent.Child.AllReviews {
        // The offer id goes in as productId, and the review id, if there is one, as title; with no
        // reviewId in the config, title is null. List events reach ReviewListOutputHandler under
        // the same cast rule as product details.
        val allReviewsComponent =
            receiver.componentFactory.createAllReviewsComponent(
                componentContext = componentContext,
                vendorCode = config.vendorCode.value,
                productId = config.offerId.value,
                title = config.reviewId?.id,
                onOutput = { ReviewListOutputHandler(receiver = receiver)(it as ReviewListActions.ReviewListEvent) }
            )
        return CartComponent.Child.AllReviews(
            component = allReviewsComponent
        )
    }

    private fun createLeaveReview(
        config: RealCartComponent.ChildConfig.LeaveReview,
        componentContext: ComponentContext
    ): CartComponent.Child.LeaveReview {
        // Like web help, the leave-review screen gets no output handler, and the offer id is
        // passed as idApp.
        val createReviewComponent = receiver.componentFactory.createLeaveReviewComponent(
            componentContext = componentContext,
            vendorCode = config.vendorCode.value,
            idApp = config.offerId.value,
        )
        return CartComponent.Child.LeaveReview(
            component = createReviewComponent
        )
    }

    private fun createReviewDetails(
        config: RealCartComponent.ChildConfig.ReviewDetails,
        componentContext: ComponentContext
    ): CartComponent.Child.ReviewDetails {
        // Unlike AllReviews and ReviewsGallery, this config's reviewId is read without a safe
        // call, so the details screen is built for one concrete review.
        val reviewDetailsComponent = receiver.componentFactory.createReviewDetailsComponent(
            componentContext = componentContext,
            reviewId = config.reviewId.id,
            name = config.name,
            rating = config.grade,
        )
        return CartComponent.Child.ReviewDetails(
            component = reviewDetailsComponent
        )
    }

    private fun createReviewGallery(
        config: RealCartComponent.ChildConfig.ReviewsGallery,
        componentContext: ComponentContext
    ): CartComponent.Child.ReviewsGallery {
        // The review id, or null when the config has none, is passed as productId, and the vendor
        // code is unwrapped to its raw value. Gallery outputs are cast to
        // ProductReviewGalleryComponent.Output.
        val reviewGalleryComponent =
            receiver.componentFactory.createReviewsGalleryComponent(
                componentContext = componentContext,
                vendorCode = config.vendorCode.value,
                productId = config.reviewId?.id,
                authorName = config.name,
                authorRating = config.grade,
                onOutput = { ReviewGalleryOutputHandler(receiver = receiver)(it as ProductReviewGalleryComponent.Output) }
            )
        return CartComponent.Child.ReviewsGallery(
            component = reviewGalleryComponent
        )
    }
}
