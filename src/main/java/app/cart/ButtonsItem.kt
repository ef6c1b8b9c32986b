/*
 * Renders FooterButtons with a modifier and two callback references bound to the same ShopActions:
 * MainScreenCallbackRef, whose invoke calls openMainScreen, and DiscountsCallbackRef, whose invoke
 * calls openCart.
 */
package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import cart.main.ShopActions

public class ButtonsItem(
  private val onClick: ShopActions,
) : Function3<A.f_2, Composer, Int, Unit> {
  override fun invoke(
    `$receiver`: A.f_2,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    // Skips the body when the composer is skipping and $changed masked with 0x51 equals 16,
    // meaning bit 4 is set and bits 0 and 6 are clear.
    if ((`$changed` and 0x51) == 16 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return
    }
    val modifier = androidx.compose.foundation.layout.e_2.h(Modifier, 16f, 0f, 2)
    val discountsClick = DiscountsCallbackRef(
       0,
       onClick,
       ShopActions::class.java,
       "onDiscountsAndPromotionsButtonClick",
       "onDiscountsAndPromotionsButtonClick()V",
       0,
    )
    FooterButtons(
       modifier,
       MainScreenCallbackRef(0, onClick, ShopActions::class.java, "onMainScreenButtonClick", "onMainScreenButtonClick()V", 0),
       discountsClick,
       `$composer`,
       6,
    )
  }
}
