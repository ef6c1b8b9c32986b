package app.cart

import garmelix.ProductAndBrandCheckReference
import cart.Cart
import catalog2.ProductId

/**
 * Переключает выбор товара: передаёт его id и обратное значение флага выбора.
 */
public class ToggleCallbackInvoker(
  private val onToggle: ProductAndBrandCheckReference,
  private val product: Cart.Product,
) : Function0<Unit> {
  override fun invoke() {
    // The new value comes from the captured product, not from any newer state.
    onToggle.invoke(ProductId(product.productId), !product.isSelected)
  }
}
