package app.cart

import cart.main.ShopActions
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ShopActions.openMainScreen (the main-screen button). The receiver must be ShopActions or the
 * cast throws.
 */
public class MainScreenCallbackRef(
  arity: Int,
  boundReceiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {
  override fun invoke() {
    val shopScreen = receiver as ShopActions
    shopScreen.openMainScreen()
  }
}
