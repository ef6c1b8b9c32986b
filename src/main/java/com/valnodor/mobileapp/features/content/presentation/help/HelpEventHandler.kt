/*
 * Routes help list actions: invoke matches each Action type to a private handler, which either
 * pushes a web help page onto the navigation of the given RealHelpComponent or sends a HelpRequest
 * out through its onOutput for the parent to handle. The handler keeps no state, and every effect
 * goes through that one component.
 */
package com.valnodor.mobileapp.features.content.presentation.help

import catalog.ui.CatalogComponent.Action
import app.ui.utils.pushConfiguration

/**
 * Turns help list actions into screen navigation or component output.
 */
class HelpEventHandler(
  private val realHelpComponent: RealHelpComponent
) {

  operator fun invoke(action: Action) {
    when (action) {
      is Action.ScreenRequested -> onScreenRequested(action)
      is Action.CatalogSearchRequested -> onCatalogSearchRequested()
      is Action.CategoryRequested -> onCategoryRequested(action)
    }
  }

  /**
   * The chosen category is forwarded unchanged inside ToolbarCategoryRequested.
   */
  private fun onCategoryRequested(action: Action.CategoryRequested) {
    realHelpComponent.apply {
      onOutput(HelpComponent.HelpRequest.ToolbarCategoryRequested(action.category))
    }
  }

  /**
   * A catalog search request is passed out as CatalogSearchRequested.
   */
  private fun onCatalogSearchRequested() {
    realHelpComponent.apply {
      onOutput(HelpComponent.HelpRequest.CatalogSearchRequested)
    }
  }

  /**
   * Only WebHelp stays inside this component, as a new child config carrying its page; Club and
   * FindShop leave as output requests and push nothing.
   */
  private fun onScreenRequested(action: Action.ScreenRequested) {
    val screen = action.screen
    realHelpComponent.apply {
      when (screen) {
        is HelpComponent.HelpPage.WebHelp -> {
          navigation.pushConfiguration(
            RealHelpComponent.ChildConfig.WebHelp(
              screen.page
            )
          )
        }
        HelpComponent.HelpPage.Club -> {
          onOutput(HelpComponent.HelpRequest.ClubRequested)
        }
        HelpComponent.HelpPage.FindShop -> {
          onOutput(HelpComponent.HelpRequest.FindShopRequested)
        }
      }
    }
  }
}
