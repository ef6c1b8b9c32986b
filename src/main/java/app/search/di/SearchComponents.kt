/*
 * Registers the search feature's Koin singletons and builds its UI component. The modules that
 * supply `createSearchComponent`'s five arguments must be loaded before it is called, because each
 * argument is looked up by type from the container at call time.
 */
package app.search.di

import app.address.city.CityRepository
import app.address.city.CityRepositoryImpl
import app.address.city.CityStorage
import app.address.city.CustomerLocationApi
import app.di8.ComponentFactory
import app.network.ApiServiceFactory
import app.ui.widgets.RealSearchComponent
import app.ui.widgets.SearchComponent
import catalog2.CityDataSource
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get
import org.koin.dsl.binds
import org.koin.dsl.module

val searchModule = module {
    // One `CityRepositoryImpl` instance is shared under two types, so asking for either
    // `CityRepository` or `CityDataSource` returns the same object.
    single<CityRepository> { CityRepositoryImpl(get(), get(), get(), get(), get()) } binds arrayOf(CityDataSource::class)
    // The API client is created once through the factory and then reused.
    single { get<ApiServiceFactory>().createService(CustomerLocationApi::class.java) }
    single { CityStorage(get()) }
}

fun ComponentFactory.createSearchComponent(
    componentContext: ComponentContext,
    onOutput: (SearchComponent.SearchOutput) -> Unit,
): SearchComponent {
    // Each call builds a new component, but the singletons it receives are shared.
    return RealSearchComponent(
        componentContext,
        onOutput,
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
