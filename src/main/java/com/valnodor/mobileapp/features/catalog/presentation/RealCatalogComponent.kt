/*
 * Routes the catalog feature's screens by holding a Decompose stack of serializable child
 * configurations and rewriting it in response to navigation calls and parsed links. Most open
 * methods call replaceAll to reset the stack to Main plus one or more target configurations. Some
 * then read the active child from childStack and push data into its component, so the navigation
 * call must come before that read. openWeblink resolves a link string into a Deeplink and
 * dispatches on its type, mostly with bringToFront, and sends unmatched link types to onOutput. A
 * separate dialog control and a boolean flow back the sorting sheet.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import app.external.ExternalAppService
import app.catalog.ui5.SortingSheetHandler
import app.deeplink.DeepLinkParser
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.errors.safeRun
import com.arkivanov.decompose.router.stack.replaceAll
import app.navigation.util.createChildStack
import app.product3.ReviewId
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.DialogControl
import app.ui.dialogControl
import com.arkivanov.decompose.router.stack.bringToFront
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import catalog2.BrandCode
import catalog2.Category
import catalog2.CategoryCode
import catalog2.NameplateCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductAnimationInfo
import catalog2.ProductId
import catalog2.SearchQuery
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.VendorCode
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.essenty.backhandler.BackHandler
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.statekeeper.StateKeeper
import deeplink.Deeplink
import filter.FilterParams
import filter.FilterPromotionName
import filter.FilterTarget
import filter.FilterValues
import filter.PriceFilter
import filter.SortingOption
import filter.StandardBooleanFilterProperty
import pages.PageKey
import kotlinx.serialization.Serializable
import norneza.DiorLine
import norneza.ShortDiorCategory
import sorting.SortingComponent

/**
 * Implements CatalogComponent by delegating ComponentContext to componentContext. It also
 * overrides the four context members further down, and those overrides return the same context
 * values. onOutput is the only way a request leaves this component; in the code below it is called
 * only from openWeblink.
 */
internal class RealCatalogComponent(
    private val componentContext: ComponentContext,
    internal val onOutput: (CatalogComponent.Request) -> Unit,
    internal val componentFactory: ComponentFactory,
    private val weblinkParser: DeepLinkParser,
    private val externalAppService: ExternalAppService,
    private val errorHandler: ErrorHandler,
) : ComponentContext by componentContext,
    CatalogComponent {

    /**
     * Navigation source that every route method sends commands into; createChildStack turns those
     * commands into child instances.
     */
    internal val stack = StackNavigation<ChildConfig>()
    private val childState =
        createChildStack(
            source = stack,
            serializer = ChildConfig.serializer(),
            initialConfiguration = ChildConfig.Main,
            childFactory = CatalogChildFactory(this)::invoke,
        ).also { it.registerStackTag("Catalog") }

    /**
     * Exposes the stack as a StateFlow tied to the lifecycle. Several methods below read its
     * current active child right after a navigation call to reach the child that was just shown.
     */
    override val childStack: StateFlow<ChildStack<ChildConfig, CatalogComponent.Child>> =
        childState.observeWithLifecycle(componentContext.lifecycle)

    /**
     * Dialog control stored under the key "sortingDialogControl". Its components come from
     * SortingSheetHandler, which is given this component, and it is exposed again as childSlot.
     */
    internal val sortingDialogControl = dialogControl(
        key = "sortingDialogControl",
        dialogComponentFactory = SortingSheetHandler(catalogComponent = this),
    )

    /**
     * Starts hidden. state returns this same instance on every call.
     */
    private val sortingDialogVisible = MutableStateFlow(false)

    /**
     * Resets the stack to Main with Brands on top, then passes the brand and the selections to the
     * Brands component if Brands is the active child. The string is wrapped in BrandCode, and null
     * selections are forwarded as null. isBrandListInStack is always true, and
     * isBrandDetailsInStack takes clearDirectCategoryFilterOnBack.
     */
    override fun openCatalog(
        brandCode: String,
        sorting: SortingOption,
        selectedCategoryCodes: Set<CategoryCode>?,
        selectedStandardFilters: List<StandardBooleanFilterProperty>?,
        selectedCustomFilterKeys: List<String>?,
        selectedNameplateCodes: List<NameplateCode>?,
        selectedPromotionCodes: List<FilterPromotionName>?,
        selectedPriceFilter: PriceFilter?,
        forceUpdate: Boolean,
        clearDirectCategoryFilterOnBack: Boolean,
    ) {
        // Must run first so that the Brands child exists when the active instance is read on the
        // next line.
        stack.replaceAll(ChildConfig.Main, ChildConfig.Brands)
        // The brands screen is always refreshed, whatever forceUpdate says
        (childStack.value.active.instance as? CatalogComponent.Child.Brands)?.component?.updateState(
            brandCode = BrandCode(brandCode),
            sorting = sorting,
            categories = selectedCategoryCodes,
            filters = selectedStandardFilters,
            customFilters = selectedCustomFilterKeys,
            nameplateCodes = selectedNameplateCodes,
            promotionCodes = selectedPromotionCodes,
            priceFilter = selectedPriceFilter,
            isBrandListInStack = true,
            isBrandDetailsInStack = clearDirectCategoryFilterOnBack,
        )
    }

    /**
     * Puts one CategoryInfo per code on top of Main, in list order, so the last code is active and
     * each back step goes to the code before it. For example, codes [A, B, C] with filters F give
     * Main, A(null), B(null), C(F), all with the same sorting. An empty list leaves Main alone.
     */
    override fun addProductsToCart(
        categoryCodes: List<CategoryCode>,
        categoryFilters: Deeplink.Category.Filters?,
        sorting: SortingOption,
    ) {
        // Only the deepest category keeps the filters
        stack.replaceAll(
            ChildConfig.Main,
            *(
                    categoryCodes
                        .mapIndexed { index, code ->
                            ChildConfig.CategoryInfo(
                                categoryCode = code,
                                categoryFilters = categoryFilters.takeIf { index == categoryCodes.lastIndex },
                                sorting = sorting,
                            )
                        }
                        .toTypedArray()
                    )
        )
    }

    /**
     * Drops every screen above Main instead of popping one, so from any depth this returns
     * straight to the root.
     */
    override fun goBack() {
        stack.replaceAll(ChildConfig.Main)
    }

    /**
     * The stack is replaced with NorneZa alone, with no Main beneath it. The items are then
     * emptied and the child is dismissed, and both steps are skipped if the active child is not
     * NorneZa.
     */
    override fun clearFilters() {
        stack.replaceAll(ChildConfig.NorneZa)
        val component =
            (childStack.value.active.instance as? CatalogComponent.Child.NorneZa)?.component
        component?.updateItems(emptyList())
        component?.dismiss()
    }

    /**
     * Leaves Main with a Products screen preset to FilterParams.New, carrying the given filters
     * and sorting; categories stays at its null default.
     */
    override fun openProductDetails(
        categoryFilters: Deeplink.Category.Filters?,
        sorting: SortingOption,
    ) {
        // Same shape as openSubcategory and openNorneZa, differing only in the preconfigured
        // filter.
        stack.replaceAll(
            ChildConfig.Main,
            ChildConfig.Products(
                preconfiguredFilter = FilterParams.New,
                categoryFilters = categoryFilters,
                sorting = sorting,
            ),
        )
    }

    /**
     * Produces the same Main, Brands stack as openCatalog, but it does not update the Brands
     * component afterwards.
     */
    override fun openSearch() {
        stack.replaceAll(
            ChildConfig.Main,
            ChildConfig.Brands,
        )
    }

    /**
     * Uses the Discount preset like openNorneZa, but it passes no filters or sorting, so the
     * config gets null categoryFilters and SortingOption.DEFAULT.
     */
    override fun openFilters() {
        stack.replaceAll(
            ChildConfig.Main,
            ChildConfig.Products(
                preconfiguredFilter = FilterParams.Discount,
            ),
        )
    }

    /**
     * Builds the same Products(All) config that openWeblink builds for Deeplink.All. Here it
     * replaces the whole stack instead of being brought to front.
     */
    override fun openSubcategory(
        categoryFilters: Deeplink.Category.Filters?,
        sorting: SortingOption,
    ) {
        stack.replaceAll(
            ChildConfig.Main,
            ChildConfig.Products(
                preconfiguredFilter = FilterParams.All,
                categoryFilters = categoryFilters,
                sorting = sorting,
            ),
        )
    }

    /**
     * When Main is already active, asks its component to request all products and does not
     * navigate. Otherwise it resets the stack to Main alone, and requestAllProducts is not called
     * after that reset.
     */
    override fun openBrands() {
        val component =
            (childStack.value.active.instance as? CatalogComponent.Child.Main)?.component
        if (component != null) {
            component.requestAllProducts()
        } else {
            stack.replaceAll(
                ChildConfig.Main
            )
        }
    }

    /**
     * Shows ProductDetails above Main. productAnimationInfo is always null on this path, and the
     * other optional fields pass through unchanged.
     */
    override fun showProductDetails(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
    ) {
        stack.replaceAll(
            ChildConfig.Main,
            ChildConfig.ProductDetails(
                offerId = offerId,
                productId = productId,
                source = source,
                query = query,
                position = position,
                productAnimationInfo = null,
            ),
        )
    }

    /**
     * Takes no arguments, so the Search screen placed above Main receives no query from this call.
     */
    override fun openReviews() {
        stack.replaceAll(
            ChildConfig.Main,
            ChildConfig.Search,
        )
    }

    /**
     * The same instance as sortingDialogControl, exposed under the interface name.
     */
    override val childSlot: DialogControl<SortingComponent.SortingConfig, SortingComponent> =
        sortingDialogControl

    /**
     * Typed as MutableStateFlow, so callers can set the value directly; nothing in this class
     * writes to it.
     */
    override val state: MutableStateFlow<Boolean>
        get() = sortingDialogVisible

    /**
     * Resets the stack to Main and a Products screen preset to Discount, carrying the given
     * filters and sorting. The NorneZa config is not pushed here.
     */
    override fun openNorneZa(
        categoryFilters: Deeplink.Category.Filters?,
        sorting: SortingOption,
    ) {
        stack.replaceAll(
            ChildConfig.Main,
            ChildConfig.Products(
                preconfiguredFilter = FilterParams.Discount,
                categoryFilters = categoryFilters,
                sorting = sorting,
            ),
        )
    }

    /**
     * Gives the same stack as openProductDetails called with null filters and
     * SortingOption.DEFAULT.
     */
    override fun openWebHelp() {
        stack.replaceAll(
            ChildConfig.Main,
            ChildConfig.Products(
                preconfiguredFilter = FilterParams.New,
            ),
        )
    }

    /**
     * Shows NorneZa over Main, then feeds its component. Unlike clearFilters, this keeps Main
     * beneath, so going back leads to the root. Both component calls are skipped if the active
     * child is not NorneZa.
     */
    override fun openReviewDetails(
        categories: List<ShortDiorCategory>,
        offerId: String?,
        line: DiorLine?,
    ) {
        stack.replaceAll(
            ChildConfig.Main,
            ChildConfig.NorneZa,
        )
        val child =
            childStack.value.active.instance as? CatalogComponent.Child.NorneZa
        // Needs both values to open a line. For example, a non-null offerId with a null line takes
        // the else branch and shows the categories instead. offerId fills the same first argument
        // that the link path fills with categoryCode.value.
        if (offerId != null && line != null) {
            child?.component?.onProductClicked(
                offerId,
                line,
            )
        } else {
            child?.component?.updateItems(categories)
        }
    }

    /**
     * These four overrides forward to componentContext, returning the same values the class
     * delegation would give.
     */
    override val stateKeeper: StateKeeper
        get() = componentContext.stateKeeper
    override val instanceKeeper: InstanceKeeper
        get() = componentContext.instanceKeeper
    override val backHandler: BackHandler
        get() = componentContext.backHandler
    override val lifecycle: Lifecycle
        get() = componentContext.lifecycle

    /**
     * Closed set of destinations the stack can hold. Objects and data classes compare by value, so
     * two configs with equal fields count as the same destination when the stack is compared or
     * saved.
     */
    @Serializable
    sealed interface ChildConfig {
        @Serializable
        data object Main : ChildConfig

        @Serializable
        data object Brands : ChildConfig

        @Serializable
        data object Search : ChildConfig

        @Serializable
        data object NorneZa : ChildConfig

        /**
         * Only preconfiguredFilter is required. No call in this class sets categories, so it stays
         * null whenever one of these methods builds the config.
         */
        @Serializable
        data class Products(
            val preconfiguredFilter: FilterParams,
            val categories: Set<CategoryCode>? = null,
            val categoryFilters: Deeplink.Category.Filters? = null,
            val sorting: SortingOption = SortingOption.DEFAULT,
        ) : ChildConfig

        /**
         * Only offerId is required. The link path sets every other field to null.
         */
        @Serializable
        data class ProductDetails(
            val offerId: OfferId,
            val productId: ProductId?,
            val source: SourceData?,
            val query: SearchQueryData?,
            val position: PositionData?,
            val productAnimationInfo: ProductAnimationInfo?,
        ) : ChildConfig

        @Serializable
        data class AllReviews(
            val vendorCode: VendorCode,
            val offerId: OfferId,
            val reviewId: ReviewId? = null,
        ) : ChildConfig

        /**
         * The default sorting is Newness rather than the DEFAULT used by Products, but both
         * builders in this class pass sorting explicitly.
         */
        @Serializable
        data class CategoryInfo(
            val categoryCode: CategoryCode,
            val categoryFilters: Deeplink.Category.Filters? = null,
            val sorting: SortingOption = SortingOption.Newness,
        ) : ChildConfig

        @Serializable
        data class SearchResult(
            val searchQuery: SearchQuery,
            val initialSelectedCategories: Set<Category>? = null,
        ) : ChildConfig

        @Serializable
        data class Filter(
            val filterTarget: FilterTarget,
            val initialFilters: FilterValues,
            val rootCategoryCode: CategoryCode? = null,
            val preconfiguredFilter: FilterParams? = null,
            val preconfiguredCategories: Set<CategoryCode>? = null,
        ) : ChildConfig

        @Serializable
        data class ReviewDetails(
            val reviewId: ReviewId,
            val name: String,
            val grade: Float,
        ) : ChildConfig

        @Serializable
        data class ReviewsGallery(
            val vendorCode: VendorCode,
            val reviewId: ReviewId? = null,
            val name: String? = null,
            val grade: Float? = null,
        ) : ChildConfig

        @Serializable
        data class LeaveReview(
            val vendorCode: VendorCode,
            val offerId: OfferId,
        ) : ChildConfig

        @Serializable
        data class WebHelp(
            val page: PageKey,
        ) : ChildConfig

        @Serializable
        data class SubcategoryChoosing(
            val categoryCode: CategoryCode,
        ) : ChildConfig
    }

    /**
     * A link that resolves to null is ignored, and nothing is sent to onOutput. The branches below
     * push onto the existing stack with bringToFront, except for Brand.
     */
    fun openWeblink(link: String) {
        // resolveRoute may return null, and in that case the whole method does nothing.
        val deeplink = weblinkParser.resolveRoute(link)
        if (deeplink != null) {
            // ExternalSite opens its URL through externalAppService inside safeRun with
            // errorHandler. Any link type without its own branch goes to the else branch, which
            // sends the original link string to onOutput as NavigateOnLinkRequested.
            when (deeplink) {
                is Deeplink.ExternalSite -> { safeRun(errorHandler) { externalAppService.openUrl(deeplink.url) } }
                is Deeplink.All -> {
                    // bringToFront first removes any configuration of the same class and then adds
                    // this one on top. Any earlier Products screen is therefore dropped, and other
                    // screens below stay in place.
                    stack.bringToFront(
                        ChildConfig.Products(
                            preconfiguredFilter = FilterParams.All,
                            categoryFilters = deeplink.categoryFilters,
                            sorting = deeplink.sorting,
                        ),
                    )
                }
                is Deeplink.Brand -> {
                    // Delegates to openCatalog, which replaces the whole stack instead of bringing
                    // Brands to front. It passes forceUpdate as true and
                    // clearDirectCategoryFilterOnBack as true.
                    val brandId = deeplink.brandCode.value
                    openCatalog(
                        brandCode = brandId,
                        sorting = deeplink.sorting,
                        selectedCategoryCodes = deeplink.categoryCodes,
                        selectedStandardFilters = deeplink.standardFilters,
                        selectedCustomFilterKeys = deeplink.customFilters,
                        selectedNameplateCodes = deeplink.nameplateCodes,
                        selectedPromotionCodes = deeplink.promotionCodes,
                        selectedPriceFilter = deeplink.priceFilter,
                        forceUpdate = true,
                        clearDirectCategoryFilterOnBack = true,
                    )
                }
                // Brands and Catalog are matched as single objects, so no data is read from the
                // link here.
                Deeplink.Brands -> stack.bringToFront(ChildConfig.Brands)
                Deeplink.Catalog -> stack.bringToFront(ChildConfig.Main)
                is Deeplink.Category -> {
                    val filters = deeplink.categoryFilters
                    // Turns missing filter lists into empty lists while priceFilter stays
                    // nullable. As a result, the deepest category always gets a non-null Filters,
                    // even when the link carried none.
                    val categoryFilters =
                        Deeplink.Category.Filters(
                            standardFilterProperty = filters?.standardFilterProperty ?: emptyList(),
                            customFilterProperty = filters?.customFilterProperty ?: emptyList(),
                            brandCodes = filters?.brandCodes ?: emptyList(),
                            nameplateCodes = filters?.nameplateCodes ?: emptyList(),
                            promotionCodes = filters?.promotionCodes ?: emptyList(),
                            priceFilter = filters?.priceFilter,
                        )
                    // As in addProductsToCart, only the entry at the last index keeps the filters,
                    // and every entry gets the link's sorting.
                    val subconfigs =
                        deeplink.categoryCodes.mapIndexed { index, it ->
                            ChildConfig.CategoryInfo(
                                categoryCode = it,
                                categoryFilters = categoryFilters.takeIf { index == deeplink.categoryCodes.lastIndex },
                                sorting = deeplink.sorting,
                            )
                        }
                    // Each bringToFront removes configurations of the same class before adding, so
                    // each CategoryInfo replaces the previous one. For codes [A, B], only B with
                    // the filters is left on top, whereas addProductsToCart keeps every level.
                    subconfigs.forEach {
                        stack.bringToFront(it)
                    }
                }
                is Deeplink.DiorBrand -> {
                    // The active child is read right after navigating. If it is not NorneZa,
                    // both calls below are skipped.
                    stack.bringToFront(ChildConfig.NorneZa)
                    val component =
                        (childStack.value.active.instance as? CatalogComponent.Child.NorneZa)?.component
                    val categoryCode = deeplink.categoryCode
                    val line = deeplink.line
                    // Both values are needed to open the line's products. If either is missing,
                    // the category list is shown instead.
                    if (categoryCode != null && line != null) {
                        component?.onProductClicked(
                            categoryCode.value,
                            line,
                        )
                    } else {
                        component?.updateItems(deeplink.categories)
                    }
                }
                is Deeplink.Discounts -> {
                    // Same shape as the All branch, but preset to Discount. It replaces any
                    // earlier Products screen in the same way.
                    stack.bringToFront(
                        ChildConfig.Products(
                            preconfiguredFilter = FilterParams.Discount,
                            categoryFilters = deeplink.categoryFilters,
                            sorting = deeplink.sorting,
                        ),
                    )
                }
                is Deeplink.Novelty -> {
                    // Same shape again, preset to New, with the link's filters and sorting.
                    stack.bringToFront(
                        ChildConfig.Products(
                            preconfiguredFilter = FilterParams.New,
                            categoryFilters = deeplink.categoryFilters,
                            sorting = deeplink.sorting,
                        ),
                    )
                }
                is Deeplink.Product -> stack.bringToFront(
                    ChildConfig.ProductDetails(
                        offerId = deeplink.offerId,
                        productId = null,
                        source = null,
                        query = null,
                        position = null,
                        productAnimationInfo = null,
                    ),
                )
                // Carries no filters or sorting, so the config gets null categoryFilters and
                // SortingOption.DEFAULT.
                Deeplink.ProductsWithDiscount -> {
                    stack.bringToFront(
                        ChildConfig.Products(
                            preconfiguredFilter = FilterParams.Discount,
                        )
                    )
                }
                else -> onOutput(
                    CatalogComponent.Request.NavigateOnLinkRequested(link)
                )
            }
        }
    }

}
