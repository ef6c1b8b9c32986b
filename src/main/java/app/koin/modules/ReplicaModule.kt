package app.koin.modules

import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.network.NetworkConnectivityProvider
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
        // The client that the repositories build their replicas on; it revalidates the observed
        // ones when the connection comes back.
        single { ReplicaClient(get<NetworkConnectivityProvider>()) }
    }
}
