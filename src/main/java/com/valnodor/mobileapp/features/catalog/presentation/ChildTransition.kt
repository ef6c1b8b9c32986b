/*
 * Picks the Compose content transform for a child-stack change by looking only at the newly active
 * child. Switching to product details, products or category info fades. Every other target swaps
 * instantly, including a switch back from those screens to Main.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import com.arkivanov.decompose.router.stack.ChildStack

internal val ChildTransition: (
    AnimatedContentTransitionScope<ChildStack<*, CatalogComponent.Child>>
) -> ContentTransform = { transition ->

    when (transition.targetState.active.instance) {
        is CatalogComponent.Child.ProductDetails,
        is CatalogComponent.Child.Products,
        is CatalogComponent.Child.CategoryInfo -> {
            // The exit fade runs from 0 to 300 ms and the enter fade from 200 to 500 ms, so both
            // fades overlap for 100 ms.
            ContentTransform(
                targetContentEnter = fadeIn(tween(300, delayMillis = 200)),
                initialContentExit = fadeOut(tween(300))
            )
        }

        else -> ContentTransform(
            targetContentEnter = EnterTransition.None,
            initialContentExit = ExitTransition.None
        )
    }

}
