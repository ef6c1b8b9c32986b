/*
 * Captures every argument of one ProductCard call so the call can be replayed with a fresh
 * composer; ProductCard hands an instance of it to its scope at the end of each run.
 */
package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import cart.Cart
import cart.main.FavoriteHandler
import cart.main.ProductCardClickHandler

public class ProductCardContentLambda(
  private val modifier: Modifier,
  private val product: Cart.Product,
  private val code: String?,
  private val selected: Boolean,
  private val onFavoriteIconClick: FavoriteHandler,
  private val onDeleteIconClick: PromoSelectLambda,
  private val onProductCardClick: ProductCardClickHandler,
  changed: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * The flags come from the fixed constant 3521 passed through K.n_2.d, not from $force.
   */
  override fun invoke(`$composer`: Composer, `$force`: Int) {
    ProductCard(
       modifier = modifier,
       product = product,
       code = code,
       selected = selected,
       onFavoriteIconClick = onFavoriteIconClick,
       onDeleteIconClick = onDeleteIconClick,
       onProductCardClick = onProductCardClick,
       composer = `$composer`,
       changed = K.n_2.d(3521),
    )
  }
}
