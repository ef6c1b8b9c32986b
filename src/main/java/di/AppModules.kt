/*
 * Builds a Koin module with two singletons: the recommendation API made by the service factory,
 * and one repository resolvable as BasketStore or SelectionsSource.
 */
package di

import app.network.ApiServiceFactory
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import app.selections.BasketStore
import app.selections.RecommendationApi
import app.selections.SelectionsRepositoryImpl
import app.shared.SelectionsSource

object AppModules {

    val appModule: Module

    init {
        appModule = module {
            single<RecommendationApi> { get<ApiServiceFactory>().createService(RecommendationApi::class.java) }
            // Its seven constructor arguments are resolved from the graph by type.
            single { SelectionsRepositoryImpl(get(), get(), get(), get(), get(), get(), get()) } binds arrayOf(BasketStore::class, SelectionsSource::class)
        }
    }
}
