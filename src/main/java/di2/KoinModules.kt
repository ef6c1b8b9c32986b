package di2

import app.network.ApiServiceFactory
import app.selvivik.SelviVikApi
import app.selvivik.SelviVikRepository
import app.selvivik.SelviVikRepositoryImpl
import org.koin.dsl.module

object KoinModules {
    val selviVikModule = module {
            single { get<ApiServiceFactory>().createService(SelviVikApi::class.java) }
            // Bound under the SelviVikRepository interface, so consumers resolve it by that
            // type rather than the implementation.
            single { SelviVikRepositoryImpl(get(), get(),get()) as SelviVikRepository }
        }
}
