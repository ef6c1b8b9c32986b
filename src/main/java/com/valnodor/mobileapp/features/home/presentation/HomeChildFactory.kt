/*
 * Builds the child component for each home stack configuration, using the ComponentContext handed
 * in for that child. Every branch runs inside receiver.componentFactory, so Koin's get() resolves
 * dependencies from it, and the same object is passed to the create functions as injectorOwner.
 * Each child's output is bound to a matching on*Output method of RealHomeComponent, which is how
 * child events flow back into the home component.
 */
package com.valnodor.mobileapp.features.home.presentation

import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.home.presentation.RealHomeComponent.ChildConfig
import catalog.di.createBeautyServicesComponent
import content.createBeautyTheaterComponent
import catalog.di.createNewsComponent
import catalog.di.createShopsComponent
import app.orders.events.RealHomeMainComponent
import org.koin.core.component.get

internal class HomeChildFactory(private val receiver: RealHomeComponent) : (RealHomeComponent.ChildConfig, ComponentContext) -> HomeComponent.Child {


  override fun invoke(config: RealHomeComponent.ChildConfig, componentContext: ComponentContext) = receiver.componentFactory.run {
    // Main and BeautyServices are matched by equality as single objects. News, Events and Shops
    // are matched by type and pass their own fields on; for example, Shops hands config.offerId
    // over as shopId.
    when (config) {
      // Main is the only child built directly here, so each constructor argument is resolved by
      // type through get(). A new RealHomeMainComponent parameter needs its own line and a Koin
      // definition, or get() fails when Main is created.
      ChildConfig.Main -> HomeComponent.Child.Main(RealHomeMainComponent(
        componentContext = componentContext,
        output = receiver::onMainOutput,
        componentFactory = get(),
        errorHandler = get(),
        homeRepository = get(),
        bannerSource = get(),
        sessionFlowSource = get(),
        profileRepository = get(),
        citySource = get(),
        favoriteJobLauncher = get(),
        analyticsHandler = get(),
        analyticsEventHandler = get(),
        shopService = get(),
        dataStream = get(),
        trackingCallback = get(),
        techAdvertising = get(),
        techTracker = get(),
        debugModeStatusSource = get(),
        externalAppService = get(),
        ordersRepository = get(),
        basketStore = get(),
        toolbarCategoriesRepository = get()
      ))
      is ChildConfig.News -> HomeComponent.Child.News(createNewsComponent(
        injectorOwner = receiver.componentFactory,
        componentContext = componentContext,
        webNewsInfo = config.webInfo,
        newsFilter = config.filter,
        output = receiver::onNewsOutput
      ))
      is ChildConfig.Events -> HomeComponent.Child.Events(createBeautyTheaterComponent(
        output = receiver::onEventOutput,
        componentContext = componentContext,
        injectorOwner = receiver.componentFactory,
        webInfo = config.webInfo
      ))
      is ChildConfig.Shops -> HomeComponent.Child.Shops(createShopsComponent(
        injectorOwner = receiver.componentFactory,
        componentContext = componentContext,
        shopId = config.offerId,
        output = receiver::onShopsOutput
      ))
      // BeautyServices takes no data from its config, only the context and the
      // onBeautyServicesOutput callback.
      ChildConfig.BeautyServices -> HomeComponent.Child.BeautyServices(createBeautyServicesComponent(
        injectorOwner = receiver.componentFactory,
        componentContext = componentContext,
        output = receiver::onBeautyServicesOutput
      ))
    }
  }

}
