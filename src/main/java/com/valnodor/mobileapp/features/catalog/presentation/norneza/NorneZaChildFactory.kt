/*
 * Builds the child component for each RealNorneZaComponent configuration, given the Decompose
 * ComponentContext assigned to that child. Each call resolves dependencies from the Koin container
 * of the receiver's componentFactory. Each child except History gets an output handler or mapper
 * bound to the same receiver, so its events flow back into that component's navigation and
 * onOutput. The when has no else branch, so every new ChildConfig case needs a branch here.
 */
package com.valnodor.mobileapp.features.catalog.presentation.norneza

import app.catalog.home.RealNorneZaCategoryWithLinesInfoComponent
import app.errors.ErrorHandler
import app.refresh.NorneZaLineProductsComponent
import app.brand.BrandComponent
import app.dior.NorneZaRepository
import app.norneza.NorneZaMainComponentImpl
import app.norneza.category.RealNorneZaCategoryWithSubCategoryInfoComponent
import analytics.EventHandler
import catalog2.DataStream
import catalog2.ShopService
import com.arkivanov.decompose.ComponentContext
import products.ui.NorneZaCategoryProductsComponent

/**
 * Implements the (ChildConfig, ComponentContext) -> Child function type, so an instance can be
 * passed wherever such a factory function is expected.
 */
internal class NorneZaChildFactory(val receiver: RealNorneZaComponent) :
    Function2<RealNorneZaComponent.ChildConfig, ComponentContext, NorneZaComponent.Child> {
  override fun invoke(p1: RealNorneZaComponent.ChildConfig, p2: ComponentContext):
      NorneZaComponent.Child {
    val receiver = this.receiver
    // Dependencies are looked up again for each child created, and Koin's get throws if a
    // requested type is not registered, so a missing binding fails while that child is being
    // built.
    val scope = receiver.componentFactory.getKoin()
    // Constructor arguments differ by case. Main takes the repository before the ErrorHandler,
    // while the category children take it after. LineProducts also gets config.line but not the
    // app.events2 EventHandler. LineProducts and CategoryProducts get mappers rather than output
    // handlers, and History gets only an ErrorHandler. categoryCode.value unwraps the code before
    // it is passed on.
    return when (val config = p1) {
        is RealNorneZaComponent.ChildConfig.Main -> NorneZaComponent.Child.Main(
                NorneZaMainComponentImpl(p2, NorneZaMainOutputHandler(receiver), scope.get<NorneZaRepository>(), scope.get<ErrorHandler>(), scope.get<ShopService>(), scope.get<EventHandler>(), scope.get<app.events2.EventHandler>(), scope.get<DataStream>()))
        is RealNorneZaComponent.ChildConfig.CategoryWithLinesInfo -> NorneZaComponent.Child.CategoryWithLinesInfo(RealNorneZaCategoryWithLinesInfoComponent(p2,
                config.categoryCode.value, NorneZaCategoryWithLinesInfoOutputHandler(receiver), scope.get<ErrorHandler>(), scope.get<NorneZaRepository>(), scope.get<ShopService>(), scope.get<EventHandler>(), scope.get<app.events2.EventHandler>(), scope.get<DataStream>()))
        is RealNorneZaComponent.ChildConfig.CategoryWithSubCategoryInfo -> NorneZaComponent.Child.CategoryWithSubCategoryInfo(RealNorneZaCategoryWithSubCategoryInfoComponent(p2,
                config.categoryCode.value, NorneZaCategoryWithSubCategoryInfoOutputHandler(receiver), scope.get<ErrorHandler>(), scope.get<NorneZaRepository>(), scope.get<ShopService>(), scope.get<EventHandler>(), scope.get<app.events2.EventHandler>(), scope.get<DataStream>()))
        is RealNorneZaComponent.ChildConfig.LineProducts -> NorneZaComponent.Child.LineProducts(NorneZaLineProductsComponent(p2,
                config.categoryCode.value, config.line, NorneZaActionMapper(receiver), scope.get<ErrorHandler>(), scope.get<NorneZaRepository>(), scope.get<ShopService>(), scope.get<EventHandler>(), scope.get<DataStream>()))
        is RealNorneZaComponent.ChildConfig.CategoryProducts -> NorneZaComponent.Child.CategoryProducts(NorneZaCategoryProductsComponent(p2,
                config.categoryCode.value, NorneZaSearchMapper(receiver), scope.get<ErrorHandler>(), scope.get<NorneZaRepository>(), scope.get<ShopService>(), scope.get<EventHandler>(), scope.get<app.events2.EventHandler>(), scope.get<DataStream>()))
        is RealNorneZaComponent.ChildConfig.History -> NorneZaComponent.Child.History(BrandComponent(p2,
                scope.get<ErrorHandler>()))
    }
  }
}
