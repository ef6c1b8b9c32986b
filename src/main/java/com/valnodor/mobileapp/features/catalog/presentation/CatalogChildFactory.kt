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

/**
 * Maps each RealCatalogComponent navigation config to the child component it shows. It keeps a
 * reference to the parent so that every child is built from the parent's componentFactory and
 * sends its outputs to the parent's matching on...Output handler. The factory keeps no state of
 * its own beyond that reference.
 */
internal class CatalogChildFactory(private val receiver: RealCatalogComponent) {

    /**
     * Called with a config and the context made for it, and returns a new Child each time. As a
     * when expression with no else branch, it must cover every ChildConfig subtype, so a new
     * config needs its own branch here or this will not compile. In the Products branch, a null
     * categoryCodes stays null, and a list is turned into a set, which drops repeats: ["a", "a",
     * "b"] becomes {"a", "b"}. Filter is always built with showResults = true in this flow.
     * WebHelp, LeaveReview and ReviewDetails get no output callback, so nothing they emit reaches
     * the receiver through this factory. Some branches call factory extensions on
     * receiver.componentFactory, while others call top-level builders that take the factory as an
     * argument; both kinds use the same factory instance.
     */
    operator fun invoke(
        config: ChildConfig,
        componentContext: ComponentContext
    ): Child = when (config) {
        is ChildConfig.Main -> Child.Main(
            receiver.componentFactory.createCatalogMainComponent(
                componentContext = componentContext,
                onOutput = receiver::onMainOutput
            )
        )

        is ChildConfig.CategoryInfo -> Child.CategoryInfo(
            receiver.componentFactory.createCategoryInfoComponent(
                categoryCode = config.categoryCode,
                componentContext = componentContext,
                onOutput = receiver::onCategoryInfoOutput,
                categoryFilters = config.categoryFilters,
                sorting = config.sorting
            )
        )

        is ChildConfig.Brands -> Child.Brands(
            receiver.componentFactory.createBrandsComponent(
                componentContext = componentContext,
                onOutput = receiver::onBrandsOutput
            )
        )

        is ChildConfig.Search -> Child.Search(
            receiver.componentFactory.createSearchComponent(
                componentContext = componentContext,
                onOutput = receiver::onSearchOutput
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
                onOutput = receiver::onSearchResultOutput,
                searchQuery = config.searchQuery,
                categories = config.categories
            )
        )

        is ChildConfig.ProductDetails -> Child.ProductDetails(
            createProductDetailsComponent(
                componentFactory = receiver.componentFactory,
                componentContext = componentContext,
                output = receiver::onProductDetailsOutput,
                productId = config.productId,
                articleType = config.type,
                vendorCode = config.vendorCode,
                brandCode = config.brandCode,
                name = config.name,
                params = config.params
            )
        )

        is ChildConfig.NorneZa -> Child.NorneZa(
            receiver.componentFactory.createShopInShopComponent(
                componentContext = componentContext,
                onOutput = receiver::onNorneZaOutput
            )
        )

        is ChildConfig.Products -> Child.Products(
            receiver.componentFactory.createProductsComponent(
                componentContext = componentContext,
                onOutput = receiver::onProductsOutput,
                preconfiguredFilter = config.preconfiguredFilter,
                categoryCodes = config.categoryCodes?.toSet(),
                sorting = config.sorting,
                deeplinkFilters = config.filters
            )
        )

        is ChildConfig.SubcategoryChoosing -> Child.SubcategoryChoosing(
            receiver.componentFactory.createSubcategoryChoosingComponent(
                componentContext = componentContext,
                categoryCode = config.categoryCode,
                onOutput = receiver::onSubcategoryChoosingOutput
            )
        )

        is ChildConfig.WebHelp -> Child.WebHelp(
            createWebHelpComponent(
                componentFactory = receiver.componentFactory,
                componentContext = componentContext,
                source = config.source
            )
        )

        is ChildConfig.LeaveReview -> Child.LeaveReview(
            createLeaveReviewComponent(
                componentFactory = receiver.componentFactory,
                componentContext = componentContext,
                vendorCode = config.vendorCode,
                productId = config.productId
            )
        )

        is ChildConfig.AllReviews -> Child.AllReviews(
            createAllReviewsComponent(
                componentFactory = receiver.componentFactory,
                componentContext = componentContext,
                productImage = config.vendorCode,
                productId = config.productId,
                productName = config.productName,
                output = receiver::onAllReviewsOutput
            )
        )

        is ChildConfig.ReviewDetails -> Child.ReviewDetails(
            createReviewDetailsComponent(
                componentFactory = receiver.componentFactory,
                componentContext = componentContext,
                reviewId = config.reviewId,
                reviewerName = config.reviewAuthor,
                reviewRating = config.rating
            )
        )

        is ChildConfig.ReviewsGallery -> Child.ReviewsGallery(
            createReviewsGalleryComponent(
                componentFactory = receiver.componentFactory,
                componentContext = componentContext,
                vendorCode = config.vendorCode,
                productId = config.productId,
                eReviewId = config.photoUrl,
                rating = config.rating,
                output = receiver::onReviewsGalleryOutput,
            )
        )
    }
}
