package app.koin.modules

import network2.ConnectivityMonitor
import org.koin.core.module.Module
import org.koin.dsl.module

object ReplicaModule {
    /**
     * Built once, when ReplicaModule is first accessed.
     */
    val module: Module = module {
        // Registers ConnectivityMonitor as a singleton in the root scope.
        single<ConnectivityMonitor>(definition = ContextServiceDefinition)
    }
}
