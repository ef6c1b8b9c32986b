package app.di8

import app.koin.modules.ReplicaModule
import app.search.di.searchModule
import appmodule.AppModule
import core.CoreModule
import di.AppModules
import di2.KoinModules
import domain.DomainModule
import feature.FeatureModule
import org.koin.core.module.Module
import pay.di.PayModuleHolder
import shared.SharedModule

/**
 * The program's modules in the order App.initKoin registers them.
 */
fun appKoinModules(): List<Module> = listOf(
    componentFactoryModule,
    app.di3.ModuleHolder.module,
    CoreModule.module,
    FeatureModule.module,
    app.di.dataModule,
    AppModules.appModule,
    app.di9.appModule,
    app.di7.appModule,
    SharedModule.module,
    KoinModules.selviVikModule,
    DomainModule.module,
    searchModule,
    AppModule.module,
    PayModuleHolder.module,
    ReplicaModule.module,
    home.homeModule,
)
