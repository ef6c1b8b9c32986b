/*
 * Sets up scope bookkeeping around a root ComponentHost built at construction; init records the
 * root qualifier and stores that host under the "_root_" key.
 */
package app.di6

import app.di2.KoinContext
import qualifier.ScopeQualifier
import scope.ComponentHost
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry(_koin: KoinContext) {
    
    val scopes = HashSet<ScopeQualifier>()
    private val scopeInstances = ConcurrentHashMap<String, ComponentHost>()
    val rootScope = ComponentHost(ROOT, _koin)
    
    init {
        scopes.add(ROOT)
        scopeInstances["_root_"] = rootScope
    }
    
    companion object {
        val ROOT = ScopeQualifier("_root_")
    }
}
