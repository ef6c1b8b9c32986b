/*
 * Holds every argument of one SwipeableCartCard call and replays that call with whatever composer
 * invoke receives, so the card can be composed again without its parent.
 */
package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.categoryinfo.ScreenActionRef

public class CartCardContentLambda(
  private val modifier: Modifier,
  private val state: SubmitClickAction,
  private val callback: OrderClickLambda,
  private val onSwipeChanged: (Boolean) -> Unit,
  private val enabled: Boolean,
  private val selected: Boolean,
  private val cardState: ScreenActionRef,
  private val loading: Boolean,
  private val shape: Z.b_2,
  changed: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * The flags argument is built from the fixed constant 100666369 passed through K.n_2.d, not from
   * $force.
   */
  override fun invoke(`$composer`: Composer, `$force`: Int) {
    SwipeableCartCard(
       modifier,
       state,
       callback,
       onSwipeChanged,
       enabled,
       selected,
       cardState,
       loading,
       shape,
       `$composer`,
       K.n_2.d(100666369),
    )
  }
}
