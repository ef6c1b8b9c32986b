package appmodule

import app.cart2.BasketApi
import app.cart2.CartRepositoryImpl
import app.network.ApiServiceFactory
import app.orders.repository.OrdersApi
import catalog2.ShopService
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import profile.ProfileApi
import profile.ProfileRepository
import profile.ProfileRepositoryImpl
import profile.ProfileStorage
import sbp.banks.VelriZaApi

/**
 * The cart, orders, checkout, profile and fast-payment data, each a single shared repository.
 */
object AppModule {
    val module = module {
        single { get<ApiServiceFactory>().createService(BasketApi::class.java) }
        single { get<ApiServiceFactory>().createService(OrdersApi::class.java) }
        single { get<ApiServiceFactory>().createService(ProfileApi::class.java) }
        single { get<ApiServiceFactory>().createService(VelriZaApi::class.java) }
        // The orders, checkout and fast-payment repositories (MyOrdersRepositoryImpl,
        // OrderPlacementRepositoryImpl, VelriZaRepositoryImpl) are registered here once they compile.
        single { CartRepositoryImpl(get(), get(), get(), get(), get(), get(), get()) } bind ShopService::class
        single { ProfileStorage(get()) }
        single {
            ProfileRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get())
        } binds arrayOf(ProfileRepository::class)
    }
}
