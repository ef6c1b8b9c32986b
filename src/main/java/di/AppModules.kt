package di

import app.network.ApiServiceFactory
import app.di4.InstanceRegistry
import app.di4.binds
import app.di4.buildModule
import app.di4.single
import app.selections.BasketStore
import app.selections.RecommendationApi
import app.selections.SelectionsRepositoryImpl
import app.shared.SelectionsSource

object AppModules {

    val appModule: InstanceRegistry

    init {
        appModule = buildModule {
            single<RecommendationApi> { get<ApiServiceFactory>().createService(RecommendationApi::class.java) }
            // A single SelectionsRepositoryImpl instance is registered and resolved under both
            // BasketStore and SelectionsSource.
            single { SelectionsRepositoryImpl() } binds arrayOf(BasketStore::class, SelectionsSource::class)
        }
    }
}
