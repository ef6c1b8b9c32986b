package app.cart

import cart.main.ShopActions
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ShopActions.onMainScreenButtonClick. The receiver must be ShopActions or the
 * cast throws.
 */
public class MainScreenCallbackRef(
  arity: Int,
  boundReceiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Unit> {
  override fun invoke() {
    val shopScreen = receiver as ShopActions
    shopScreen.onMainScreenButtonClick()
  }
}
