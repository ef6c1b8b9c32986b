package components

import app.category.ui2.CategoryViewModel
import app.category.ui2.RealSubcategoryChoosingComponent
import app.di8.ComponentFactory
import catalog2.CategoryCode
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get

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
