/*
 * Dispatches a click by kind: kind 0 handles the product cart button, and any other kind forwards
 * an activity and two keys to onPushClicked.
 */
package productdetail

import androidx.compose.runtime.MutableState
import com.valnodor.mobileapp.MainActivity
import app.productdetail.CartButtonState
import app.product3.ProductDetails
import cloud.galvenor.mobile_sdk.Galvenor
import cart.main.ShopActions

/**
 * The field types depend on kind. Kind 0 expects product details, a navigator, a controller and
 * the cart-button state. Any other kind expects an activity and two push keys. A
 * mismatched kind fails with a ClassCastException.
 */
internal class ClickAction(
    private val owner: Any,
    private val handler: Any,
    private val firstKey: Any,
    private val secondKey: Any,
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                val item = owner as ProductDetails
                val isAvailable = item.isAvailable
                val viewModel = firstKey as ProductDetailsController
                val navigator = handler as ShopActions
                // For an unavailable product, a non-favorite first calls selectCategory(0).
                // setLoading then gets the negated favorite flag: favorite true passes false,
                // favorite false passes true.
                if (!isAvailable) {
                    val isFavorite = item.isFavorite
                    if (!isFavorite) {
                        navigator.selectCategory(0)
                    }
                    viewModel.setLoading(!isFavorite)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val state = secondKey as MutableState<CartButtonState>
                    // Only the AddInCart state calls selectCategory(0). addItem always runs for an
                    // available product, with the current state, vendor code and title.
                    if (state.value is CartButtonState.AddInCart) {
                        navigator.selectCategory(0)
                    }
                    viewModel.addItem(state.value, viewModel.getVendorCode(), viewModel.getTitle())
                }
            }
            else -> {
                val context = owner as MainActivity
                val uniqKey = firstKey as String
                // The second key may be null, and both keys are passed on unchanged.
                val buttonUniqKey = secondKey as String?
                Galvenor.onPushClicked(context, uniqKey, buttonUniqKey)
            }
        }
    }
}
