/*
 * Builds a ModuleDelegate so properties can be declared with by moduleOf { ... }.
 */
package app.di5

import org.koin.core.scope.Scope

fun <T> moduleOf(initializer: Scope.() -> T): ModuleDelegate<T> = ModuleDelegate(initializer)
