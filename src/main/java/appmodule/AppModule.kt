/*
 * Builds a Koin module for the shopping data. Every API interface comes from
 * ApiServiceFactory.createService, and every repository is built with get() calls that Koin
 * resolves by each constructor parameter's type. Each entry is a single, so Koin creates it once,
 * on its first lookup, and every later lookup gets that same object. Extra bind and binds types
 * let one instance answer to several types.
 */
package appmodule

import app.cart2.BasketApi
import app.cart2.CartRepositoryImpl
import app.network.ApiServiceFactory
import app.orders.repository.MyOrdersRepository
import app.orders.repository.MyOrdersRepositoryImpl
import app.orders.repository.OrdersApi
import app.orders2.CheckoutApi
import app.orders2.OrderPlacementRepository
import app.orders2.OrderPlacementRepositoryImpl
import catalog2.ShopService
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import profile.ProfileApi
import profile.ProfileRepository
import profile.ProfileRepositoryImpl
import profile.ProfileStorage
import sbp.banks.AppsManager
import sbp.banks.VelriZaApi
import sbp.banks.VelriZaRepository
import sbp.banks.VelriZaRepositoryImpl
import catalog2.FlowHolder

/**
 * The cart, orders, checkout, profile and fast-payment data, each a single shared repository.
 */
object AppModule {
    val module = module {
        // The API services are singles too, so the repositories below share one service object per
        // interface.
        single { get<ApiServiceFactory>().createService(BasketApi::class.java) }
        single { get<ApiServiceFactory>().createService(OrdersApi::class.java) }
        single { get<ApiServiceFactory>().createService(ProfileApi::class.java) }
        single { get<ApiServiceFactory>().createService(VelriZaApi::class.java) }
        // One CartRepositoryImpl is returned for ShopService, CartRepository and the impl type
        // itself, so all three see the same cart state. The seven get() calls must match the
        // constructor's parameters.
        single { CartRepositoryImpl(get(), get(), get(), get(), get(), get(), get()) } binds arrayOf(ShopService::class, app.cart2.CartRepository::class)
        single { cart.CartJobLauncher() }
        // Declared with an explicit type, this entry can be resolved only as MyOrdersRepository,
        // not as MyOrdersRepositoryImpl.
        single<MyOrdersRepository> { MyOrdersRepositoryImpl(get(), get(), get(), get(), get(), get()) }
        single { get<ApiServiceFactory>().createService(CheckoutApi::class.java) }
        single { OrderPlacementRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) } bind OrderPlacementRepository::class
        single { ProfileStorage(get()) }
        single {
            // This one instance is bound as both ProfileRepository and FlowHolder.
            ProfileRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get())
        } binds arrayOf(ProfileRepository::class, FlowHolder::class)
        single<VelriZaRepository> { VelriZaRepositoryImpl(get(), get()) }
        single { AppsManager(get()) }
    }
}
