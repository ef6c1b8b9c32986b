/*
 * Turns SearchComponent outputs into catalog actions. An entered query replaces the stack with a
 * SearchResult child, and NorneZa gets its own child. Brand and category suggestions and links are
 * passed to RealCatalogComponent methods instead of the stack.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import app.ui.utils.replaceAllConfiguration
import app.ui.widgets.SearchComponent
import catalog2.CategoryCode
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig

/** Обработчик outputs из SearchComponent. */
internal class CatalogViewEventHandler(
    private val component: RealCatalogComponent,
) : (SearchComponent.SearchOutput) -> Unit {

    override fun invoke(output: SearchComponent.SearchOutput) {
        val stack = component.stack
        // A category suggestion opens that one category (Main, then its landing).
        when (output) {
            is SearchComponent.SearchOutput.QueryEntered -> {
                // initialSelectedCategories is null here, whereas SearchEventHandler's
                // CategoryRequested passes a one-element set.
                stack.replaceAllConfiguration(
                    ChildConfig.SearchResult(searchQuery = output.searchQuery, initialSelectedCategories = null),
                )
            }
            is SearchComponent.SearchOutput.BrandSuggestionSelected ->
                component.openCatalog(output.brandCode.value)
            is SearchComponent.SearchOutput.CategorySuggestionSelected ->
                component.addProductsToCart(listOf(output.categoryCode), null)
            // This output is an object, so it is matched by equality without is.
            SearchComponent.SearchOutput.NorneZaDiorRequested ->
                stack.replaceAllConfiguration(ChildConfig.NorneZa)
            is SearchComponent.SearchOutput.NavigateOnLinkRequested ->
                component.openWeblink(output.link)
        }
    }
}
