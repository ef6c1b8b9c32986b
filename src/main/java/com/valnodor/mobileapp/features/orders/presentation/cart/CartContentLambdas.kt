/*
 * Maps each created cart child to its UI: the when over the sealed Child type unwraps the held
 * component and passes it to that screen's composable or sheet function.
 */
package com.valnodor.mobileapp.features.orders.presentation.cart

import androidx.compose.runtime.Composable
import app.feature.onboarding.StepScreen
import app.pager.showScreen
import app.review.showComponentSheet
import app.webhelp.WebHelpContent
import cart.main.Content as CartMainContent
import product.reviews.ui.ReviewsContent
import productdetail.ProductDetailContent
import com.arkivanov.decompose.Child

/**
 * Holding the lambda in an object means Content hands RouterStackView the same instance on every
 * recomposition.
 */
internal object CartContentLambdas {

    /**
     * Each branch reads child.instance, so only the Child subtype decides which screen is drawn.
     */
    val childContent: @Composable (Child.Created<*, CartComponent.Child>) -> Unit = { child ->
        when (val component = child.instance) {
            is CartComponent.Child.Main -> CartMainContent(component = component.component)
            is CartComponent.Child.ProductDetails -> ProductDetailContent(component = component.component)
            is CartComponent.Child.WebHelp -> WebHelpContent(component = component.component)
            is CartComponent.Child.LeaveReview -> StepScreen(component = component.component)
            is CartComponent.Child.AllReviews -> showComponentSheet(component = component.component)
            is CartComponent.Child.ReviewDetails -> ReviewsContent(component = component.component)
            is CartComponent.Child.ReviewsGallery -> showScreen(component = component.component)
        }
    }
}
