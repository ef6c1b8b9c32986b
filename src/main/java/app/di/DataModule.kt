/*
 * Koin module that registers the push notification data layer as singletons, each built once from
 * dependencies resolved by type.
 */
package app.di

import app.network.ApiServiceFactory
import app.push2.PushNotifier
import org.koin.dsl.module
import push.PushApi
import push.PushRepository
import push.PushRepositoryImpl
import push.PushTokenStorage
import push.PushTokenStorageImpl

val dataModule = module {
    single<PushTokenStorage> { PushTokenStorageImpl(get()) }
    // The API is created from the Retrofit instance exposed by ApiServiceFactory, which must be
    // registered in the Koin graph.
    single<PushApi> { get<ApiServiceFactory>().evroTorPushRetrofit.create(PushApi::class.java) }
    single<PushRepository> { PushRepositoryImpl(get(), get(), get(), get()) }
    single { PushNotifier(get(), get(), get()) }
}
