/*
 * Dispatches home screen outputs to the main component held as receiver. Most branches switch the
 * stack to the Catalog or Profile tab and then call one method on that tab's child. That child is
 * read as a nullable property after the switch, so a missing child leaves only the tab change.
 * Other branches send an Output upward, update the product selection without switching, go back on
 * the stack, or resolve a link into onDeeplink. Events are matched both as HomeComponent.Output
 * members and as top-level imported types, and any output no branch lists falls to else and is
 * ignored.
 */
package com.valnodor.mobileapp.features.main.presentation

import com.valnodor.mobileapp.features.home.presentation.BeautyServiceRequested
import com.valnodor.mobileapp.features.home.presentation.BeautyServicesRequested
import com.valnodor.mobileapp.features.home.presentation.ClubRequested
import com.valnodor.mobileapp.features.home.presentation.ContactsRequested
import com.valnodor.mobileapp.features.home.presentation.DeliveryRequested
import com.valnodor.mobileapp.features.home.presentation.EcsclusiveRequested
import com.valnodor.mobileapp.features.home.presentation.EventRequested
import com.valnodor.mobileapp.features.home.presentation.ExchangeAndReturnRequested
import com.valnodor.mobileapp.features.home.presentation.ExtraordinaryCollectionRequested
import com.valnodor.mobileapp.features.home.presentation.FaqRequested
import com.valnodor.mobileapp.features.home.presentation.GiftCardsRequested
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import com.valnodor.mobileapp.features.home.presentation.LoyaltyProgramRequested
import com.valnodor.mobileapp.features.home.presentation.MyOrdersRequested
import com.valnodor.mobileapp.features.home.presentation.MyPrivilegesRequested
import com.valnodor.mobileapp.features.home.presentation.NewProductsRequested
import com.valnodor.mobileapp.features.home.presentation.OrderRequested
import com.valnodor.mobileapp.features.home.presentation.PaymentHelpRequested
import com.valnodor.mobileapp.features.home.presentation.ProductDetailsRequested
import com.valnodor.mobileapp.features.home.presentation.ProductsWithDiscountRequested
import com.valnodor.mobileapp.features.home.presentation.PromotionsRequested
import com.valnodor.mobileapp.features.home.presentation.SearchRequested
import com.valnodor.mobileapp.features.home.presentation.SelviVikRequested
import com.valnodor.mobileapp.features.home.presentation.ShopRequested
import com.valnodor.mobileapp.features.home.presentation.TelviDexRequested
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent.ChildConfig
import app.news2.WebNewsInfo
import deeplink.Deeplink
import catalog2.AuthStartSource
import filter.StandardBooleanFilterProperty
import filter.SortingOption
import navigation.navigateBack
import navigation.navigateToTab

internal class HomeOutputHandler(
    private val receiver: RealMainComponent
) : Function1<HomeComponent.Output, Unit> {

    /**
     * In every branch that pairs a tab switch with a child call, navigateToTab runs first, so the
     * target tab is already selected when its child method is invoked.
     */
    override fun invoke(className: HomeComponent.Output) {
        val factory = receiver
        // Auth and city choosing are sent up through output: auth is tagged AuthStartSource.Home
        // and the city chosen is saved as the customer's. A banner URL that resolveRoute can't resolve
        // returns null and is dropped.
        when (className) {
            is HomeComponent.Output.AuthRequested -> {factory.output(
                MainComponent.Output.Auth(AuthStartSource.Home))
            }
            is HomeComponent.Output.CityChoosingRequested ->
                factory.output(
                    MainComponent.Output.CityChoosing(true)
                )
            is HomeComponent.Output.BannerClicked ->
                factory.weblinkParser.resolveRoute(
                    deeplink = className.banner.url,
                    externalPromotionTitle = className.banner.title
                )?.let(factory::onDeeplink)
            // Bare names such as SearchRequested are compared by equality and match only that one
            // instance. The is branches match any instance of the class and read its fields.
            SearchRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.openReviews()
            }
            is ProductDetailsRequested -> {
                // showProductDetails gets offerId, productId, query, source and position in that
                // order. The same five fields go to updateProductSelection in the
                // TelviDexRequested branches.
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.showProductDetails(
                    className.offerId,
                    className.productId,
                    className.query,
                    className.source,
                    className.position
                )
            }
            is TelviDexRequested -> {factory.updateProductSelection(
                offerId = className.offerId,
                productId = className.productId,
                query = className.query,
                source = className.source,
                position = className.position
            )
            }
            // This branch and DiscountsRequested further down both select Catalog and call
            // openFilters, so they leave the same state.
            ProductsWithDiscountRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.openFilters()
            }
            NewProductsRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.openWebHelp()
            }
            is OrderRequested -> {

                // Only orderId.value, the raw value, is passed to the profile child.
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onCodeEntered(className.orderId.value)
            }
            // Profile branches from here through MyPrivilegesRequested each show the Profile tab
            // and make one call on profileComponent. Most of those calls take no argument;
            // EventRequested, BeautyServiceRequested and BeautyServicesRequested pass a value.
            PromotionsRequested -> {

                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onSubscriptionClicked()
            }
            FaqRequested -> {

                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onShopsClicked()
            }
            SelviVikRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onSettingsClicked()
            }
            is EventRequested -> {

                // The tab switches even when webInfo is not a WebNewsInfo. In that case the safe
                // cast yields null and onLinkOpened is not called.
                factory.stack.navigateToTab(ChildConfig.Profile)
                (className.webInfo as? WebNewsInfo)?.let { factory.profileComponent?.onLinkOpened(it) }
            }
            ClubRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onPopBack()
            }
            GiftCardsRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onNewsClicked()
            }
            is BeautyServiceRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                // The service id is a fixed 0L, not taken from the event.
                factory.profileComponent?.onOrderClicked(0L)
            }
            BeautyServicesRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                // The argument is a fixed string, so nothing from the event reaches the profile
                // child.
                factory.profileComponent?.onBrandClicked("https://shop.example/beauty_services/")
            }
            DeliveryRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                // Catalog's OnDeliveryInfoRequested does the same thing: it selects Profile and
                // calls onBackClicked.
                factory.profileComponent?.onBackClicked()
            }
            ExchangeAndReturnRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onCloseClicked()
            }
            LoyaltyProgramRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onEventsClicked()
            }
            PaymentHelpRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onAuthClicked()
            }
            ShopRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onHelpClicked()
            }
            ContactsRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onBarCodeClicked()
            }
            MyOrdersRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onCartClicked()
            }
            MyPrivilegesRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onPrivilegesClicked()
            }
            is HomeComponent.Output.CatalogRequested -> {
                // CatalogRequested and SearchRequested both end in openReviews when withSearch is
                // true; otherwise CatalogRequested only shows the tab.
                factory.stack.navigateToTab(ChildConfig.Catalog)
                // The Catalog tab is shown for every CatalogRequested, but the search opens only
                // when withSearch is true.
                if (className.withSearch)
                    factory.catalogComponent?.openReviews()
            }
            is HomeComponent.Output.CategoryRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                // The single categoryCode is wrapped in a one-element list, and the second
                // argument is null.
                factory.catalogComponent?.addProductsToCart(listOf(className.categoryCode), null)
            }
            is HomeComponent.Output.BrandDetailsRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                // Only the raw value of brandCode reaches openCatalog.
                factory.catalogComponent?.openCatalog(className.brandCode.value)
            }
            is HomeComponent.Output.ProductDetailsRequested -> {
                // This branch does the same as the top-level ProductDetailsRequested branch above,
                // but for the HomeComponent.Output type.
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.showProductDetails(
                    className.offerId,
                    className.productId,
                    className.query,
                    className.source,
                    className.position
                )
            }
            is HomeComponent.Output.TelviDexRequested -> {
                // There is no tab switch here, so the selection is updated on whatever tab is
                // showing.
                factory.updateProductSelection(
                    offerId = className.offerId,
                    productId = className.productId,
                    query = className.query,
                    source = className.source,
                    position = className.position
                )
            }
            // BrandsListRequested and DiscountsRequested are matched by equality as objects and
            // carry no data.
            HomeComponent.Output.BrandsListRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.openSearch()
            }
            HomeComponent.Output.DiscountsRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.openFilters()
            }

            HomeComponent.Output.PopBackRequested -> {
                // This is the only branch that goes back on the stack instead of selecting a tab.
                factory.stack.navigateBack()
            }

            HomeComponent.Output.ProductsAddedToCart -> {
                // Only the tab changes here; unlike the catalog handler's CartRequested, no call
                // is made on the cart child.
                factory.stack.navigateToTab(ChildConfig.Cart)
            }

            EcsclusiveRequested -> {
                // The tab is selected before the filter is built, and the filtered subcategory is
                // opened on the Catalog child only if that child is present.
                factory.stack.navigateToTab(ChildConfig.Catalog)
                // The filter holds only the exclusive flag, with the other four lists empty and
                // the last value null, sorted by popularity.
                factory.catalogComponent?.openSubcategory(
                    Deeplink.Category.Filters(
                        listOf(StandardBooleanFilterProperty.IsExclusive),
                        emptyList(),
                        emptyList(),
                        emptyList(),
                        emptyList(),
                        null
                    ),
                    SortingOption.Popularity
                )
            }
            is ExtraordinaryCollectionRequested -> {
                // Resolves the event's link with a null title and a null third argument. A null
                // result means nothing is opened.
                val response = factory.weblinkParser.resolveRoute(
                    className.link, null, null
                )
                response?.let(factory::onDeeplink)
            }
            else -> Unit
        }
    }
}
