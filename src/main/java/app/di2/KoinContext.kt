/*
 * Holds instance, scope and property registries; the first two are handed this context while it is
 * still initializing.
 */
package app.di2

import app.di6.InstanceRegistry
import app.di6.ScopeRegistry
import app.properties.PropertyRegistry

class KoinContext {
    val _rootScope: InstanceRegistry = InstanceRegistry(this)
    val _scopeRegistry: ScopeRegistry = ScopeRegistry(this)
    val _propertyRegistry = PropertyRegistry()
}
