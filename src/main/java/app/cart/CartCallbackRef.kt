package app.cart

import cart.main.ShopActions
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ShopActions.openCart (the discounts and promotions button). The cast throws if the bound
 * receiver is not ShopActions.
 */
public class DiscountsCallbackRef(
  arity: Int,
  boundReceiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {
  override fun invoke() {
    val shopScreen = receiver as ShopActions
    shopScreen.openCart()
  }
}
