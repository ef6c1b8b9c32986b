package components

import app.di8.ComponentFactory
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsComponent
import com.valnodor.mobileapp.features.catalog.presentation.brands.RealBrandsComponent

/**
 * The catalog's brands section: the A–Z list, a brand's page and its filters, built from the
 * container as the catalog's child factory asks for it.
 */
fun ComponentFactory.createBrandsComponent(
    componentContext: ComponentContext,
    onOutput: (BrandsComponent.Output) -> Unit,
): BrandsComponent = RealBrandsComponent(
    componentContext = componentContext,
    onOutput = onOutput,
    componentFactory = this,
)
