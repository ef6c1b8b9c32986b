package factories

import app.di8.ComponentFactory
import app.ui.forecast.DefaultShopsComponent
import app.ui.forecast.ShopsComponent
import catalog2.City
import catalog2.OfferId
import catalog2.ShopCode
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.get
import shopmap.RealShopMapComponent
import shopmap.ShopMapComponent
import shops.ui.ShopComponent
import shops.ui.ShopsComponentImpl

/** The shops list, for the city the host holds or for an offer. */
fun ComponentFactory.createShopListComponent(
    componentContext: ComponentContext,
    onOutput: (ShopsComponent.Output) -> Unit,
    currentCity: MutableStateFlow<City>,
    offerId: OfferId?,
): ShopsComponent = DefaultShopsComponent(componentContext, onOutput, currentCity, offerId, get(), get())

/** The shops map, for the city the host holds or for an offer. */
fun ComponentFactory.createShopMapComponent(
    componentContext: ComponentContext,
    componentFactory: ComponentFactory,
    onOutput: (ShopMapComponent.ShopMapEvent) -> Unit,
    currentCity: MutableStateFlow<City>,
    offerId: OfferId?,
): ShopMapComponent = RealShopMapComponent(
    componentContext, componentFactory, onOutput, currentCity, offerId,
    get(), get(), get(), get(), get(), get(), get(), get(),
)

/** One shop's details, with its events and brands. */
fun ComponentFactory.createShopDetailsComponent(
    componentContext: ComponentContext,
    shopCode: ShopCode,
    onOutput: (ShopComponent.Output) -> Unit,
): ShopComponent = ShopsComponentImpl(componentContext, shopCode.value, get(), get(), get(), onOutput)
