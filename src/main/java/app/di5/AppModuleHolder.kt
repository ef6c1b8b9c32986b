/*
 * Holds the Koin scope that ModuleDelegate reads; assign it before any delegated read.
 */
package app.di5

import org.koin.core.scope.Scope

object AppModuleHolder {
    lateinit var appModule: Scope
}
