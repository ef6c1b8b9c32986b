package components

import app.di8.ComponentFactory
import app.search.ui.RealSearchResultComponent
import app.search.ui.SearchResultComponent
import catalog2.Category
import catalog2.SearchQuery
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get

/**
 * The search results for [searchQuery], narrowed to [categories] when given, with the
 * collaborators from the container.
 */
fun ComponentFactory.createSearchResultComponent(
    componentContext: ComponentContext,
    onOutput: (SearchResultComponent.SearchResultIntent) -> Unit,
    searchQuery: SearchQuery,
    categories: Set<Category>?,
): SearchResultComponent = RealSearchResultComponent(
    componentContext,
    onOutput,
    searchQuery,
    categories,
    errorHandler = get(),
    favoriteJobLauncher = get(),
    productsRepository = get(),
    selectionsRepository = get(),
    filtersRepository = get(),
    cartProductsHandler = get(),
    categoriesRepository = get(),
    productDetailsHandler = get(),
    componentFactory = this,
    messageService = get(),
)
