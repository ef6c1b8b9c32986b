package com.valnodor.mobileapp.features.main.presentation

import com.valnodor.mobileapp.features.home.presentation.BeautyConsultationRequested
import com.valnodor.mobileapp.features.home.presentation.BrandsRequested
import com.valnodor.mobileapp.features.home.presentation.CatalogSectionRequested
import com.valnodor.mobileapp.features.home.presentation.CloseRequested
import com.valnodor.mobileapp.features.home.presentation.ExclusiveRequested
import com.valnodor.mobileapp.features.home.presentation.ExclusiveReviewsRequested
import com.valnodor.mobileapp.features.home.presentation.ExitProfileRequested
import com.valnodor.mobileapp.features.home.presentation.GoToSettingsRequested
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import com.valnodor.mobileapp.features.home.presentation.InviterRequested
import com.valnodor.mobileapp.features.home.presentation.MainProductCatalogRequested
import com.valnodor.mobileapp.features.home.presentation.NavigateBackRequested
import com.valnodor.mobileapp.features.home.presentation.OrderPageRequested
import com.valnodor.mobileapp.features.home.presentation.PolicyRequested
import com.valnodor.mobileapp.features.home.presentation.PrivilegeProgramRequest
import com.valnodor.mobileapp.features.home.presentation.ProductMapRequested
import com.valnodor.mobileapp.features.home.presentation.ProductRequested
import com.valnodor.mobileapp.features.home.presentation.RedeemCodeEntered
import com.valnodor.mobileapp.features.home.presentation.ReferralPageRequested
import com.valnodor.mobileapp.features.home.presentation.RegistrationPersonalDataRequested
import com.valnodor.mobileapp.features.home.presentation.RegistrationRequest
import com.valnodor.mobileapp.features.home.presentation.RegistrationRequested
import com.valnodor.mobileapp.features.home.presentation.SearchRequested
import com.valnodor.mobileapp.features.home.presentation.SelectedBrandCatalogRequested
import com.valnodor.mobileapp.features.home.presentation.SettingsRequested
import com.valnodor.mobileapp.features.home.presentation.ShoppingCartRequested
import com.valnodor.mobileapp.features.home.presentation.TelviDexRequested
import com.valnodor.mobileapp.features.home.presentation.SubscriptionRequested
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent.ChildConfig
import deeplink.Deeplink
import catalog2.AuthStartSource
import catalog2.CategoryCode
import filters.ProductFilter
import filter.SortingOption
import navigation.navigateBack
import navigation.navigateToTab
import kotlin.jvm.functions.Function1

/**
 * Routes every home output either up to the parent as a MainComponent output, or to a tab switch
 * followed by a call into that tab's component.
 */
class HomeOutputHandler(
    private val receiver: RealMainComponent
) : Function1<HomeComponent.Output, Unit> {

    override fun invoke(className: HomeComponent.Output) {
        val factory = receiver
        // Auth and city choosing are sent up through output: auth is tagged AuthStartSource.Home
        // and city choosing asks for the city without saving it. A banner URL that resolveRoute can't resolve
        // returns null and is dropped.
        when (className) {
            is HomeComponent.Output.AuthRequested -> {factory.output(
                MainComponent.Output.Auth(AuthStartSource.Home))
            }
            is HomeComponent.Output.CityChoosingRequested ->
                factory.output(
                    MainComponent.Output.CityChoosing(false)
                )
            is HomeComponent.Output.BannerClicked ->
                factory.weblinkParser.resolveRoute(
                    deeplink = className.banner.url,
                    externalPromotionTitle = className.banner.title
                )?.let(factory::onDeeplink)
            is CatalogSectionRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                // Fails whenever the catalog child exists.
                if (factory.catalogComponent != null) throw NullPointerException()
            }
            is ExclusiveRequested -> {
                // The tab is switched first. If catalogComponent is still null afterwards, the
                // safe call drops the request without error.
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.openReviews()
            }
            is BrandsRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                // Fails whenever the catalog child exists.
                if (factory.catalogComponent != null) throw NullPointerException()
            }
            is ProductRequested -> {
                // As in ProductDetailsRequested below, the event's query is passed in as location.
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.showProductDetails(
                    offerId = className.offerId,
                    productId = className.productId,
                    isSubscription = className.isSubscription,
                    source = className.source,
                    location = className.query
                )
            }
            is TelviDexRequested -> {factory.updateProductSelection(
                offerId = className.offerId,
                productId = className.productId,
                location = className.location,
                query = className.query,
                isSubscription = className.isSubscription
            )
            }
            is ProductMapRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.openFilters()
            }
            is CloseRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.openWebHelp()
            }
            is RedeemCodeEntered -> {

                // Profile requests follow the same order: switch to Profile, then call
                // profileComponent only if it is non-null.
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onCodeEntered(referralBonusCode = className.code)
            }
            is SubscriptionRequested -> {

                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onSubscriptionClicked()
            }
            is ReferralPageRequested -> {

                factory.stack.navigateToTab(ChildConfig.Profile)
                // Fails whenever the profile child exists.
                if (factory.profileComponent != null) throw NullPointerException()
            }
            is SettingsRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onSettingsClicked()
            }
            is PolicyRequested -> {

                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onDebugModeClicked()
            }
            is GoToSettingsRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onPopBack()
            }
            is BeautyConsultationRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onNewsClicked()
            }
            is SearchRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onSearchClicked()
            }
            is OrderPageRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                // The order id is a fixed 0L, not taken from the event.
                factory.profileComponent?.onOrderClicked(0L)
            }
            is RegistrationRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                // Passes a fixed shop URL rather than anything carried by the event.
                factory.profileComponent?.onBrandClicked("https://shop.example/beauty_services/")
            }
            is ExitProfileRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onBackClicked()
            }
            is NavigateBackRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onCloseClicked()
            }
            is InviterRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onEventsClicked()
            }
            is RegistrationRequest -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onAuthClicked()
            }
            is RegistrationPersonalDataRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onHelpClicked()
            }
            is SelectedBrandCatalogRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onBarCodeClicked()
            }
            is ShoppingCartRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onCartClicked()
            }
            is PrivilegeProgramRequest -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onPrivilegesClicked()
            }
            is HomeComponent.Output.CatalogRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                // The Catalog tab is shown for every CatalogRequested, but reviews open only when
                // isExclusive is true.
                if (className.isExclusive)
                    factory.catalogComponent?.openReviews()
            }
            is HomeComponent.Output.CategoryRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                // The single category code is wrapped in a one-element list.
                factory.catalogComponent?.openCategory(
                    categories = listOf(
                        CategoryCode(
                            className.categoryCode
                        )
                    )
                )
            }
            is HomeComponent.Output.BrandDetailsRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.openBrandAndCollectionsCatalog(
                    brand = className.brandCode
                )
            }
            is HomeComponent.Output.ProductDetailsRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.showProductDetails(
                    offerId = className.offerId,
                    productId = className.productId,
                    isSubscription = className.isSubscription,
                    source = className.source,
                    location = className.query
                )
            }
            is HomeComponent.Output.ProductDetailsRequestedWithListener -> {
                // There is no tab switch here, so the selection is updated on whatever tab is
                // showing. The event's position fills the query argument.
                factory.updateProductSelection(
                    offerId = className.offerId,
                    productId = className.productId,
                    location = className.location,
                    query = className.position,
                    isSubscription = className.isSubscription
                )
            }
            // DiscountRequested and NeutralCatalogRequested are matched by equality as objects and
            // carry no data.
            HomeComponent.Output.DiscountRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.openBrands()
            }
            HomeComponent.Output.NeutralCatalogRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.openFilters()
            }

            HomeComponent.Output.ProductForSignInRequested -> {
                // This is the only home output that steps back in the stack instead of switching
                // tab.
                factory.stack.navigateBack()
            }

            HomeComponent.Output.BasketRequested -> {
                // Cart is only shown; no call is made into cartComponent.
                factory.stack.navigateToTab(ChildConfig.Cart)
            }

            is MainProductCatalogRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                // The filter holds only ProductFilter.MainCatalog, with the other four lists empty
                // and the last value null, sorted by popularity.
                factory.catalogComponent?.openCatalogBrand(
                    Deeplink.Category.Filters(
                        listOf(ProductFilter.MainCatalog),
                        emptyList(),
                        emptyList(),
                        emptyList(),
                        emptyList(),
                        null
                    ),
                    SortingOption.Popularity
                )
            }
            is ExclusiveReviewsRequested -> {
                // Resolves a fixed route with a null title and a null third argument. A null
                // result means nothing is opened.
                val response = factory.weblinkParser.resolveRoute(
                    "https://shop.example/extraordinary_collection/", null, null
                )
                response?.let(factory::onDeeplink)
            }
        }
    }
}
