/*
 * Builds the shops screen's RealShopsComponent from a ComponentFactory and the CityDataSource,
 * both resolved from injectorOwner's container.
 */
package catalog.di

import app.di8.ComponentFactory
import catalog2.CityDataSource
import catalog2.OfferId
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.content.presentation.shops.RealShopsComponent
import com.valnodor.mobileapp.features.content.presentation.shops.ShopsComponent
import org.koin.core.component.get

fun createShopsComponent(
    injectorOwner: ComponentFactory,
    componentContext: ComponentContext,
    shopId: OfferId?,
    output: (ShopsComponent.ShopsIntent) -> Unit
): RealShopsComponent {
    val factory = injectorOwner.get<ComponentFactory>()
    val repository = injectorOwner.get<CityDataSource>()

    // The argument order follows RealShopsComponent's constructor: context, factory and
    // repository, then the optional shopId and the output.
    return RealShopsComponent(componentContext, factory, repository, shopId, output)
}
