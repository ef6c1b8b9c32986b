package components

import app.di8.ComponentFactory
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsComponent
import com.valnodor.mobileapp.features.catalog.presentation.brands.RealBrandsComponent
import com.valnodor.mobileapp.features.catalog.presentation.norneza.NorneZaComponent
import com.valnodor.mobileapp.features.catalog.presentation.norneza.RealNorneZaComponent
import org.koin.core.component.get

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

/**
 * The brand's shop-in-shop store (main, categories, lines, category products and the brand's
 * histories), built from the container as the catalog's child factory asks for it.
 */
fun ComponentFactory.createShopInShopComponent(
    componentContext: ComponentContext,
    onOutput: (NorneZaComponent.ProductDetailsRequest) -> Unit,
): NorneZaComponent = RealNorneZaComponent(
    componentContext = componentContext,
    onOutput = onOutput,
    componentFactory = this,
    errorHandler = get(),
    externalAppService = get(),
    diorRepository = get(),
)
