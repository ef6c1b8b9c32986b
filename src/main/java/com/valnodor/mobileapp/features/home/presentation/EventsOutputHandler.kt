package com.valnodor.mobileapp.features.home.presentation

import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsComponent
import com.valnodor.mobileapp.features.home.presentation.RealHomeComponent.ChildConfig

import app.ui.utils.replaceAllConfiguration

/**
 * Maps events-screen outputs; catalog search goes to the parent with no category, and shop search
 * switches the home stack to Shops.
 */
private class EventsOutputHandler(private val receiver: RealHomeComponent) : (EventsComponent.Output) -> Unit {

  override fun invoke(action: EventsComponent.Output): Unit = receiver.run {
    when(action) {
      EventsComponent.Output.CatalogSearch -> 
        onOutput(HomeComponent.Output.CatalogRequested(null))
      is EventsComponent.Output.Empty -> throw NullPointerException()
      EventsComponent.Output.FindShop -> stack.replaceAllConfiguration(ChildConfig.Shops())
    }
  }
  
}
