/*
 * Koin singletons: an UpdateApi from ApiServiceFactory, and an UpdateRepositoryImpl built from it
 * and AppVersion.
 */
package app.di3

import app.network.ApiServiceFactory
import app.update.AppVersion
import catalog2.StateProvider
import org.koin.dsl.binds
import org.koin.dsl.module
import update.UpdateApi
import update.UpdateRepository
import update.UpdateRepositoryImpl

val moduleHolder = module {
    single {
        get<ApiServiceFactory>().createPlainService(UpdateApi::class.java)
    }

    // The same instance resolves for UpdateRepository and StateProvider.
    single {
        UpdateRepositoryImpl(get<AppVersion>(), get<UpdateApi>())
    } binds arrayOf(UpdateRepository::class, StateProvider::class)
}
