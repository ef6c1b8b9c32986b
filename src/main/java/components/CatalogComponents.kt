package components

import app.category.ui2.CategoryViewModel
import app.category.ui2.RealSubcategoryChoosingComponent
import app.categoryinfo.CategoryScreen
import app.categoryinfo.RealCategoryInfoComponent
import app.di8.ComponentFactory
import app.product.ProductsViewModel
import app.product.RealProductsComponent
import catalog2.CategoryCode
import catalogmain.MainComponent
import catalogmain.RealMainComponent
import com.arkivanov.decompose.ComponentContext
import deeplink.Deeplink
import filter.FilterParams
import filter.SortingOption
import org.koin.core.component.get

/**
 * The catalog tab's first screen (root categories and menu), with its collaborators from the
 * container.
 */
fun ComponentFactory.createCatalogMainComponent(
    componentContext: ComponentContext,
    onOutput: (MainComponent.CatalogRequest) -> Unit,
): MainComponent = RealMainComponent(
    componentContext = componentContext,
    onOutput = onOutput,
    categoriesRepository = get(),
    toolbarCategoriesRepository = get(),
    errorHandler = get(),
)

/**
 * The catalog's subcategory screen for [categoryCode], with its collaborators from the container.
 */
fun ComponentFactory.createSubcategoryChoosingComponent(
    componentContext: ComponentContext,
    categoryCode: CategoryCode,
    onOutput: (CategoryViewModel.CategoryEvent) -> Unit,
): CategoryViewModel = RealSubcategoryChoosingComponent(
    componentContext = componentContext,
    onOutput = onOutput,
    categoryCode = categoryCode.value,
    categoriesRepository = get(),
    productsRepository = get(),
    cartProductsHandler = get(),
    productDetailsHandler = get(),
    favoriteJobLauncher = get(),
    errorHandler = get(),
    emptyUrlRetrofitService = get(),
    techTracker = get(),
)

/**
 * A product listing: the preset listing [preconfiguredFilter] (all, discounts, novelties), narrowed
 * to [categoryCodes] and opened with [sorting] and a deeplink's filters.
 */
fun ComponentFactory.createProductsComponent(
    componentContext: ComponentContext,
    onOutput: (ProductsViewModel.ProductsEvent) -> Unit,
    preconfiguredFilter: FilterParams,
    categoryCodes: Set<CategoryCode>?,
    sorting: SortingOption,
    deeplinkFilters: Deeplink.Category.Filters?,
): ProductsViewModel = RealProductsComponent(
    componentContext = componentContext,
    onOutput = onOutput,
    preconfiguredFilter = preconfiguredFilter,
    categories = categoryCodes,
    preconfiguredSorting = sorting,
    initialFilters = deeplinkFilters,
    errorHandler = get(),
    productsRepository = get(),
    favoriteJobLauncher = get(),
    filtersRepository = get(),
    productDetailsRepository = get(),
    categoriesRepository = get(),
    cartProductsHandler = get(),
    insiderService = get(),
    galveNorService = get(),
    productDetailsHandler = get(),
    techTracker = get(),
)

/**
 * The landing of the category [categoryCode]: its banner, products and ads, opened with [sorting]
 * and a deeplink's [categoryFilters].
 */
fun ComponentFactory.createCategoryInfoComponent(
    categoryCode: CategoryCode,
    componentContext: ComponentContext,
    onOutput: (CategoryScreen.CategoryEvent) -> Unit,
    categoryFilters: Deeplink.Category.Filters?,
    sorting: SortingOption,
): CategoryScreen = RealCategoryInfoComponent(
    componentContext = componentContext,
    onOutput = onOutput,
    initialCategoryCode = categoryCode.value,
    initialState = categoryFilters,
    preconfiguredSorting = sorting,
    errorHandler = get(),
    categoriesRepository = get(),
    productsRepository = get(),
    filtersRepository = get(),
    bannersRepository = get(),
    favoriteJobLauncher = get(),
    analyticsService = get(),
    evroTorTrackingService = get(),
    appCoroutineScope = get(),
    cartProductsHandler = get(),
    productDetailsHandler = get(),
    galvenorService = get(),
    techTracker = get(),
    emptyUrlRetrofitService = get(),
    productDetailsRepository = get(),
)
