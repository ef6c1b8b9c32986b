/*
 * Turns each navigation configuration of the catalog into a live child by building that screen's
 * component and wrapping it in the matching Child case. A ComponentContext and a config go in, and
 * a Child comes out. Every component is built through the receiver's componentFactory, with values
 * unpacked from the config. Most screens also get an output handler that wraps the same
 * RealCatalogComponent, so events from a child flow back to the parent for navigation. The
 * WebHelp, LeaveReview and ReviewDetails screens get no handler.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent.Child
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig
import components.createBrandsComponent
import components.createCatalogMainComponent
import components.createCategoryInfoComponent
import app.catalog.components.createFilterComponent
import app.catalog.components.createProductDetailsComponent
import components.createProductsComponent
import app.search.di.createSearchComponent
import components.createSearchResultComponent
import components.createShopInShopComponent
import components.createSubcategoryChoosingComponent
import catalog.di.createAllReviewsComponent
import catalog.di.createLeaveReviewComponent
import catalog.di.createReviewDetailsComponent
import catalog.di.createReviewsGalleryComponent
import catalog.di.createWebHelpComponent
import app.review.ReviewListActions.ReviewListEvent
import productdetail.ProductDetailsController
import app.pager.ProductReviewGalleryComponent.Output as ReviewDetailsOutput

/**
 * Holds only the parent component and keeps no state of its own. Each child's output handler is
 * created fresh on every invoke call around the same receiver, so handlers for different children
 * share nothing except that parent.
 */
internal class CatalogChildFactory(private val receiver: RealCatalogComponent) {

    /**
     * The when is used as an expression, so it has to cover every ChildConfig case, and a new
     * config type needs a branch here. Several values are reshaped on the way in. Products turns
     * the category list into a set, which drops duplicates and leaves null as null. Filter always
     * passes hasAddress = true. ProductDetails sends offerId.value as productId and the config's
     * productId as maybeProductId. Its image, brand name and product name all come from
     * productAnimationInfo, so they are all null when that info is absent. AllReviews uses
     * reviewId?.id as the title, and ReviewsGallery uses it as productId. The ProductDetails,
     * AllReviews and ReviewsGallery handlers cast each output to one expected type, and any other
     * type throws ClassCastException.
     */
    operator fun invoke(
        config: ChildConfig,
        componentContext: ComponentContext
    ): Child = when (config) {
        is ChildConfig.Main -> Child.Main(
            receiver.componentFactory.createCatalogMainComponent(
                componentContext = componentContext,
                onOutput = CatalogOutputHandler(receiver)
            )
        )

        is ChildConfig.CategoryInfo -> Child.CategoryInfo(
            receiver.componentFactory.createCategoryInfoComponent(
                categoryCode = config.categoryCode,
                componentContext = componentContext,
                onOutput = CatalogChildEventHandler(receiver),
                categoryFilters = config.categoryFilters,
                sorting = config.sorting
            )
        )

        is ChildConfig.Brands -> Child.Brands(
            receiver.componentFactory.createBrandsComponent(
                componentContext = componentContext,
                onOutput = BrandsEventHandler(receiver)
            )
        )

        is ChildConfig.Search -> Child.Search(
            receiver.componentFactory.createSearchComponent(
                componentContext = componentContext,
                onOutput = CatalogViewEventHandler(receiver)
            )
        )

        is ChildConfig.Filter -> Child.Filter(
            receiver.componentFactory.createFilterComponent(
                catalogName = config.rootCategoryCode?.value,
                categories = config.preconfiguredCategories,
                filterTarget = config.filterTarget,
                initialFilters = config.initialFilters,
                filterParams = config.preconfiguredFilter,
                onOutput = FilterEventHandler(receiver),
                componentContext = componentContext,
                hasAddress = true
            )
        )

        is ChildConfig.SearchResult -> Child.SearchResult(
            receiver.componentFactory.createSearchResultComponent(
                componentContext = componentContext,
                onOutput = SearchEventHandler(receiver),
                searchQuery = config.searchQuery,
                categories = config.initialSelectedCategories
            )
        )

        is ChildConfig.ProductDetails -> Child.ProductDetails(
            receiver.componentFactory.createProductDetailsComponent(
                componentContext = componentContext,
                onOutput = { CatalogChildOutputHandler(receiver)(it as ProductDetailsController.ScreenEvent) },
                productId = config.offerId.value,
                maybeProductId = config.productId,
                image = config.productAnimationInfo?.image,
                brandName = config.productAnimationInfo?.brandName,
                productName = config.productAnimationInfo?.name,
                animationInfo = config.productAnimationInfo
            )
        )

        is ChildConfig.NorneZa -> Child.NorneZa(
            receiver.componentFactory.createShopInShopComponent(
                componentContext = componentContext,
                onOutput = NorneZaOutputHandler(receiver)
            )
        )

        is ChildConfig.Products -> Child.Products(
            receiver.componentFactory.createProductsComponent(
                componentContext = componentContext,
                onOutput = CatalogActionHandler(receiver),
                preconfiguredFilter = config.preconfiguredFilter,
                categoryCodes = config.categories?.toSet(),
                sorting = config.sorting,
                deeplinkFilters = config.categoryFilters
            )
        )

        is ChildConfig.SubcategoryChoosing -> Child.SubcategoryChoosing(
            receiver.componentFactory.createSubcategoryChoosingComponent(
                componentContext = componentContext,
                categoryCode = config.categoryCode,
                onOutput = SearchActionHandler(receiver)
            )
        )

        is ChildConfig.WebHelp -> Child.WebHelp(
            receiver.componentFactory.createWebHelpComponent(
                componentContext = componentContext,
                webHelpPage = config.page
            )
        )

        is ChildConfig.LeaveReview -> Child.LeaveReview(
            receiver.componentFactory.createLeaveReviewComponent(
                componentContext = componentContext,
                vendorCode = config.vendorCode.value,
                idApp = config.offerId.value
            )
        )

        is ChildConfig.AllReviews -> Child.AllReviews(
            receiver.componentFactory.createAllReviewsComponent(
                componentContext = componentContext,
                vendorCode = config.vendorCode.value,
                productId = config.offerId.value,
                title = config.reviewId?.id,
                onOutput = { ReviewsOutputHandler(receiver)(it as ReviewListEvent) }
            )
        )

        is ChildConfig.ReviewDetails -> Child.ReviewDetails(
            receiver.componentFactory.createReviewDetailsComponent(
                componentContext = componentContext,
                reviewId = config.reviewId.id,
                name = config.name,
                rating = config.grade
            )
        )

        is ChildConfig.ReviewsGallery -> Child.ReviewsGallery(
            receiver.componentFactory.createReviewsGalleryComponent(
                componentContext = componentContext,
                vendorCode = config.vendorCode.value,
                productId = config.reviewId?.id,
                authorName = config.name,
                authorRating = config.grade,
                onOutput = { ReviewDetailsOutputHandler(receiver)(it as ReviewDetailsOutput) },
            )
        )
    }
}
