package app.koin.modules

import definition.BeanDefinition
import definition.DefinitionKind
import dsl.buildModule
import instance.FactoryWrapper
import modules.InstanceRegistry
import network2.ConnectivityMonitor
import app.di6.ScopeRegistry

object ReplicaModule {
    /**
     * Built once, when ReplicaModule is first accessed.
     */
    val module: InstanceRegistry = buildModule(ReplicaModuleDefinition)

    private object ReplicaModuleDefinition : Function1<InstanceRegistry, Unit> {
        // Registers ConnectivityMonitor as a singleton in the root scope.
        override fun invoke(module: InstanceRegistry) {
            val beanDefinition = BeanDefinition<ConnectivityMonitor>(
                ScopeRegistry.ROOT,
                ConnectivityMonitor::class,
                ContextServiceDefinition,
                DefinitionKind.Singleton,
                emptyList(),
            )
            val factory = FactoryWrapper(beanDefinition)
            // Indexes the factory under its primary type only.
            module.indexPrimaryType(factory)
        }
    }
}
