package di.modules

import catalog2.DebugModeStatusSource
import home.HomeRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/** Koin module with the home repository and its helper singletons. */
public val dataModule: Module = module {
    // Repository; also registered against its interface type.
    single(createdAtStart = false) {
        // The definition's scope and parameters are forwarded to the factory.
        HomeRepositoryFactory(this, it)
    } bind HomeRepository::class

    // Created on first request, and resolvable as DebugModeStatusSource as well.
    single(createdAtStart = false) {
        ServiceFactory(this, it)
    } bind DebugModeStatusSource::class

    single(createdAtStart = false) {
        RepositoryFactory(this, it)
    }
}
