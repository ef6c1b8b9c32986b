package com.valnodor.mobileapp.features.main.presentation

import catalog2.AuthStartSource
import catalog2.CategoryCode
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent.ChildConfig
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import navigation.StackNavigationActions

/**
 * Maps profile outputs either onto navigation of the main stack or onto outputs passed further up.
 */
internal class MainOutputConsumer(
    private val main: RealMainComponent,
) : ((@ParameterName("event") ProfileComponent.ProfileOutput) -> Unit) {

    override fun invoke(event: ProfileComponent.ProfileOutput) {
        val stack = main.stack
        when (event) {
            // Asks the parent for auth and marks Profile as the start source.
            ProfileComponent.ProfileOutput.ProfileHome -> {
                main.output(MainComponent.MainOutput.AuthRequested(AuthStartSource.Profile))
            }

            // In each branch below, navigation comes before the child call. A null child reference
            // drops the call, but the navigation still takes effect.
            ProfileComponent.ProfileOutput.ProfileOpenedHome -> {
                StackNavigationActions.navigate(stack, ChildConfig.Profile)
                main.profileComponent?.onCartClicked()
            }

            ProfileComponent.ProfileOutput.ProfileFavoritesOpened -> {
                // Tab index 0 is passed upward, and the main stack is not touched.
                main.output(MainComponent.MainOutput.SelectTab(0))
            }

            is ProfileComponent.ProfileOutput.ProfileSetEditing -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                // Reviews open only when the event asks for them. Otherwise the catalog is just
                // brought forward.
                if (event.shouldOpenReviews) {
                    main.catalogComponent?.openReviews()
                }
            }

            is ProfileComponent.ProfileOutput.ProfileCategoryOpened -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                // The single category code is wrapped into a one-element list.
                main.catalogComponent?.openCategories(
                    listOf(
                        CategoryCode(event.categoryCode)
                    )
                )
            }

            is ProfileComponent.ProfileOutput.ProfileShopsOpened -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                main.catalogComponent?.openCatalog(initialBrand = event.brandCode)
            }

            is ProfileComponent.ProfileOutput.ProfileOpenedDetails -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                main.catalogComponent?.showProductDetails(
                    event.offerId,
                    event.productId,
                    event.query,
                    event.source,
                    event.position
                )
            }

            is ProfileComponent.ProfileOutput.ProfileOpenedExtra -> {
                // Updates the product selection with no stack change.
                main.updateProductSelection(
                    offerId = event.offerId,
                    productId = event.productId,
                    query = event.query,
                    source = event.source,
                    position = event.position
                )
            }

            ProfileComponent.ProfileOutput.ProfileSearchOpened -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                main.catalogComponent?.openSearch()
            }

            ProfileComponent.ProfileOutput.ProfileFiltersOpened -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                main.catalogComponent?.openFilters()
            }

            is ProfileComponent.ProfileOutput.ProfileOpenedWithParam -> {
                main.output(MainComponent.MainOutput.OpenedWithParam(event.destination, event.param))
            }

            is ProfileComponent.ProfileOutput.ProfileOpenedNamed -> {
                // A link that resolveRoute cannot map, returning null, is ignored.
                val link = main.weblinkParser.resolveRoute(event.link)
                if (link != null) {
                    main.onDeeplink(link)
                }
            }

            is ProfileComponent.ProfileOutput.ProfileOpenedRoot -> {
                StackNavigationActions.navigate(stack, ChildConfig.Cart)
            }

            is ProfileComponent.ProfileOutput.ProfileShopsHome -> {
                // Pops the current entry off the main stack instead of pushing a child.
                StackNavigationActions.pop(stack)
            }
        }
    }
}
