package home

import advertising.TechAdvertising
import org.koin.dsl.module

/**
 * The home feed's repository, one for the whole container.
 */
val homeModule = module {
    single<HomeRepository> {
        HomeRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    single { TechAdvertising }
}
