/*
 * Handles catalog search actions: a search request goes outward as CatalogRequested(true), and a
 * toolbar category opens via openCategory.
 */
package com.valnodor.mobileapp.features.profile.presentation

import catalog.actions.CatalogActions

internal class IdentityOutputHandler(
    private val receiver: RealProfileComponent,
) : (CatalogActions.SearchAction) -> Unit {

    override fun invoke(event: CatalogActions.SearchAction) {
        // Unlike the other handlers here, the category code is passed to openCategory as is,
        // without reading .value.
        when (event) {
            CatalogActions.SearchAction.SearchRequested ->
                receiver.onOutput(ProfileComponent.Request.CatalogRequested(true))

            is CatalogActions.SearchAction.ToolbarCategoryRequested -> receiver.openCategory(
                code = event.categoryCode,
            )
        }
    }
}
