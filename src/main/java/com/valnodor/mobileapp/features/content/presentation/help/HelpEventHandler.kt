package com.valnodor.mobileapp.features.content.presentation.help

import helplist.HelpListComponent.Action
import app.ui.utils.pushConfiguration

/**
 * Turns help list actions into screen navigation or component output.
 */
class HelpEventHandler(
  private val realHelpComponent: RealHelpComponent
) {

  /**
   * Web pages open inside this component through navigation; every other action is passed out
   * through onOutput.
   */
  operator fun invoke(action: Action) {
    when (action) {
      is Action.ScreenRequested -> onScreenRequested(action)
      is Action.CatalogSearchRequested -> onCatalogSearchRequested()
      is Action.CategoryRequested -> onCategoryRequested(action)
    }
  }

  /**
   * The chosen category is forwarded unchanged inside HelpRoute.
   */
  private fun onCategoryRequested(action: Action.CategoryRequested) {
    realHelpComponent.apply {
      onOutput(HelpComponent.HelpOutput.HelpRoute(action.category))
    }
  }

  /**
   * A catalog search request produces HelpBack, not a search-specific output.
   */
  private fun onCatalogSearchRequested() {
    realHelpComponent.apply {
      onOutput(HelpComponent.HelpOutput.HelpBack)
    }
  }

  private fun onScreenRequested(action: Action.ScreenRequested) {
    val screen = action.screen
    // apply lets navigation and onOutput resolve on realHelpComponent.
    realHelpComponent.apply {
      when (screen) {
        is HelpComponent.HelpPage.WebHelpPage -> {
          navigation.pushConfiguration(
            RealHelpComponent.ChildConfig.WebHelpConfig(
              screen.page
            )
          )
        }
        HelpComponent.HelpPage.ClubPage -> {
          onOutput(HelpComponent.HelpOutput.HelpHome)
        }
        is HelpComponent.HelpPage.FindShopPage -> {
          onOutput(HelpComponent.HelpOutput.HelpClosed)
        }
      }
    }
  }
}
