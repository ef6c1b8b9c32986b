/*
 * Runs the cart flow as a Decompose child stack that starts at the main cart screen, with children
 * built by CartChildCreator from this component. Children reach the shared router and the parent's
 * handler through the internal members. Back and dismiss are handled here: back goes to the
 * parent, and dismiss acts on the stack.
 */
package com.valnodor.mobileapp.features.orders.presentation.cart

import app.di8.ComponentFactory
import app.navigation.util.createChildStack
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
import kotlinx.serialization.Serializable
import com.arkivanov.decompose.router.stack.replaceAll
import kotlinx.coroutines.flow.StateFlow

class RealCartComponent(
    componentContext: ComponentContext,
    private val onOutput: (CartComponent.Request) -> Unit,
    internal val componentFactory: ComponentFactory,
) : ComponentContext by componentContext,
    CartComponent {

    /** The parent's request handler, as the children's output handlers read it. */
    internal val output get() = onOutput
    /**
     * Shared navigator that children drive to push or replace configurations; its state feeds
     * childStack.
     */
    internal val router = StackNavigation<ChildConfig>()
    /**
     * Configurations are saved and restored with ChildConfig.serializer(), start at Main and are
     * registered under the "Cart" tag. The stack is exposed as a StateFlow observed with this
     * component's lifecycle.
     */
    override val childStack: StateFlow<ChildStack<*, CartComponent.Child>> =
        createChildStack(
            router,
            ChildConfig.serializer(),
            ChildConfig.Main,
            CartChildCreator(this)
        ).also { it.registerStackTag("Cart") }.observeWithLifecycle(componentContext.lifecycle)

    /**
     * Back is forwarded to the parent as OrderPlacementRequested whichever child is active; the
     * router is not popped here.
     */
    override fun onBack() {
        onOutput.invoke(CartComponent.Request.OrderPlacementRequested)
    }

    // The main cart closes its own sheet; any other child falls back to the main cart.
    override fun onDismiss() {
        (childStack.value.active.instance as? CartComponent.Child.Main)?.component?.dismissSheet()
            ?: router.replaceAll(ChildConfig.Main)
    }

    @Serializable
    internal sealed interface ChildConfig {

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
         * reviewId defaults to null, so callers can open all reviews without naming one.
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

        @Serializable
        data class ReviewDetails(val reviewId: ReviewId, val name: String, val grade: Float) : ChildConfig
    }
}
