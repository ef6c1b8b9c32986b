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
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import app.di6.ScopeRegistry
import org.koin.dsl.binds

@OptIn(KoinInternalApi::class)
internal object AppModuleDefinition : Lambda<Unit>(1), Function1<Module, Unit> {
    override fun invoke(p1: Module) {
        // All four definitions are unqualified root-scope singletons, created on first get.
        p1.indexPrimaryType(SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, AuthApi::class, null, AuthApiDefinition, Kind.Singleton, emptyList())))
        p1.indexPrimaryType(SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, LogoutApi::class, null, LogoutApiDefinition, Kind.Singleton, emptyList())))
        // The factory is held in a variable so the extra bindings below reuse this one singleton.
        val authRepositoryFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, AuthRepositoryImpl::class, null, AuthRepositoryDefinition, Kind.Singleton, emptyList()))
        p1.indexPrimaryType(authRepositoryFactory)
        // AuthRepository, AuthRefresher and SessionFlowSource all resolve to the same
        // AuthRepositoryImpl instance, never a second one.
        KoinDefinition(p1, authRepositoryFactory).binds(arrayOf(AuthRepository::class, AuthRefresher::class, SessionFlowSource::class))
        p1.indexPrimaryType(SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, AuthTokenStore::class, null, AuthTokenStoreDefinition, Kind.Singleton, emptyList())))
    }
}
