/*
 * Declares the help section's contract: a stack whose children are either the catalog-based main
 * screen or a web help page, four commands that each open one web help page, and the requests the
 * section sends upward. Implementations expose the stack as state that the screen observes.
 */
package com.valnodor.mobileapp.features.content.presentation.help

import catalog.ui.CatalogComponent
import com.arkivanov.decompose.router.stack.ChildStack
import com.valnodor.mobileapp.features.content.domain.help.WebHelpPage
import kotlinx.coroutines.flow.StateFlow
import catalog2.ToolbarCategoryCode
import app.webhelp.WebHelpSource

interface HelpComponent {
    /**
     * Exposed as StateFlow so the UI always reads the current stack. The star projection keeps the
     * configuration type private to the implementation.
     */
    fun childStack(): StateFlow<ChildStack<*, Child>>

    fun openDelivery()

    fun openPayment()

    fun openExchangeAndRefund()

    fun openFrequentQuestions()

    /**
     * HelpScreen matches these two variants exhaustively, so a new variant needs a branch there.
     */
    sealed interface Child {
        data class Main(val component: CatalogComponent) : Child

        data class WebHelp(val component: WebHelpSource) : Child
    }

    /**
     * Values of this type reach the parent through RealHelpComponent's onOutput callback.
     */
    sealed interface HelpRequest {
        data class ToolbarCategoryRequested(val categoryCode: ToolbarCategoryCode) : HelpRequest

        data object ClubRequested : HelpRequest

        data object FindShopRequested : HelpRequest

        data object CatalogSearchRequested : HelpRequest
    }

    sealed interface HelpPage {
        data object Club : HelpPage

        data object FindShop : HelpPage

        data class WebHelp(val page: WebHelpPage) : HelpPage
    }
}
