/*
 * Keeps a concurrent map from mapping strings to factory wrappers; each registration is logged,
 * and a repeated mapping replaces the old factory, so the last registration wins.
 */
package app.di6

import app.di2.KoinContext
import instance.FactoryWrapper
import instance.IndexedFactory
import org.koin.core.logger.Level
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class InstanceRegistry(val _koin: KoinContext) {
    
    val instanceFactories = ConcurrentHashMap<String, FactoryWrapper<*>>()
    val indexedFactories = HashMap<Int, IndexedFactory<*>>()
    
    fun register(mapping: String, factory: FactoryWrapper<*>) {
        // Checked before the write, so the warning fires only when an entry is being replaced.
        if (instanceFactories.containsKey(mapping)) {
            _koin.logger.log(
                Level.WARNING,
                "(+) override index '$mapping' -> '${factory.name}'"
            )
        }
        
        _koin.logger.info("(+) index '$mapping' -> '${factory.name}'")
        instanceFactories[mapping] = factory
    }
}
