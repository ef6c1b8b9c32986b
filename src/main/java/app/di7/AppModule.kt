/*
 * Builds the Koin module that registers OnboardingRepository as a single instance, with
 * ServiceFactory creating it.
 */
package app.di7

import app.onboarding.OnboardingRepository
import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module(moduleDeclaration = AppModuleBuilder)

private object AppModuleBuilder : (Module) -> Unit {
    override fun invoke(registry: Module) {
        registry.single<OnboardingRepository>(definition = ServiceFactory)
    }
}
