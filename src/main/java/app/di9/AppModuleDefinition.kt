/*
 * Registers the auth singletons in the Koin module it is invoked with, handing each construction
 * to its own definition object. The AuthRepositoryImpl singleton is also bound to AuthRepository,
 * AuthRefresher and SessionFlowSource, so all three types resolve to that same instance.
 */
package app.di9

import app.auth.AuthApi
import app.auth.AuthRepository
import app.auth.AuthRepositoryImpl
import app.auth.AuthTokenStore
import app.auth.LogoutApi
import catalog2.AuthRefresher
import catalog2.SessionFlowSource
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module
import org.koin.dsl.binds

internal object AppModuleDefinition : Lambda<Unit>(1), Function1<Module, Unit> {
    override fun invoke(p1: Module) {
        p1.single<AuthApi> { AuthApiDefinition(this, it) }
        p1.single<LogoutApi> { LogoutApiDefinition(this, it) }
        p1.single<AuthRepositoryImpl> { AuthRepositoryDefinition(this, it) }
            .binds(arrayOf(AuthRepository::class, AuthRefresher::class, SessionFlowSource::class))
        p1.single<AuthTokenStore> { AuthTokenStoreDefinition(this, it) }
    }
}
