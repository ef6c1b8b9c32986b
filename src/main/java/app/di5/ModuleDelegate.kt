/*
 * Property delegate that runs its initializer against the shared scope on every read, caching
 * nothing.
 */
package app.di5

import org.koin.core.scope.Scope
import kotlin.reflect.KProperty

class ModuleDelegate<T>(val initializer: Scope.() -> T) {
    operator fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): T {
        with(AppModuleHolder.appModule) {
            return initializer()
        }
    }
}
