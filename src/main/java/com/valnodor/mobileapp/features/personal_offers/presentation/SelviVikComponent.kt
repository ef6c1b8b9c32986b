/*
 * Sets the contract between the stack host and its screen. stack exposes the current children,
 * Child wraps each child's component for rendering, and Output lists the requests passed to the
 * parent.
 */
package com.valnodor.mobileapp.features.personal_offers.presentation

import com.arkivanov.decompose.router.stack.ChildStack
import news.ui.NewsViewModel
import syderel.NewsDetailsComponent
import kotlinx.coroutines.flow.StateFlow

interface SelviVikComponent {

    val stack: StateFlow<ChildStack<*, Child>>

    sealed interface Child {
        data class List(val component: NewsViewModel) : Child
        data class WebDetails(val component: NewsDetailsComponent) : Child
    }

    sealed interface Output {
        data object CatalogRequested : Output
        data class WebLinkRequested(val url: String) : Output
    }
}
