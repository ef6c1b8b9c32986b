/*
 * Routes intents from the Events child of the home screen. Catalog and category requests go up
 * through RealHomeComponent's onOutput, a shop search changes the home stack itself, and Empty is
 * ignored.
 */
package com.valnodor.mobileapp.features.home.presentation

import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsComponent
import com.valnodor.mobileapp.features.home.presentation.RealHomeComponent.ChildConfig
import catalog2.CategoryCode

import app.ui.utils.replaceAllConfiguration

internal class EventsOutputHandler(private val receiver: RealHomeComponent) : (EventsComponent.CatalogIntent) -> Unit {

  override fun invoke(action: EventsComponent.CatalogIntent): Unit = receiver.run {
    when(action) {
      EventsComponent.CatalogIntent.CatalogSearchRequested ->
        onOutput(HomeComponent.Output.CatalogRequested())
      is EventsComponent.CatalogIntent.ToolbarCategoryRequested ->
        onOutput(HomeComponent.Output.CategoryRequested(CategoryCode(action.categoryCode.value)))
      is EventsComponent.CatalogIntent.Empty -> Unit
      EventsComponent.CatalogIntent.FindShopRequested -> stack.replaceAllConfiguration(ChildConfig.Shops())
    }
  }
  
}
