package app.di8

import app.koin.modules.ReplicaModule
import app.search.di.searchModule
import appmodule.AppModule
import core.CoreModule
import domain.DomainModule
import org.koin.core.module.Module
import pay.di.PayModuleHolder

/**
 * The program's modules in the order App.initKoin registers them. The holders whose classes do not
 * compile yet join the list as they come in, in this order: SharedModule.module after
 * app.di7.appModule.
 */
fun appKoinModules(): List<Module> = listOf(
    componentFactoryModule,
    app.di3.ModuleHolder.module,
    CoreModule.module,
    feature.FeatureModule.module,
    app.di.dataModule,
    di.AppModules.appModule,
    app.di9.appModule,
    app.di7.appModule,
    di2.KoinModules.selviVikModule,
    DomainModule.module,
    searchModule,
    AppModule.module,
    PayModuleHolder.module,
    ReplicaModule.module,
    home.homeModule,
)
