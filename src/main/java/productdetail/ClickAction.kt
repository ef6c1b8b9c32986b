package productdetail

import androidx.compose.runtime.MutableState
import com.valnodor.mobileapp.MainActivity
import app.productdetail.CartButtonState
import app.product3.ProductDetails
import cart.main.ShopActions
import cloud.galvenor.mobile_sdk.models.n_2
import cloud.galvenor.mobile_sdk.utils.i_2
import kotlinx.coroutines.launch
import pushevents.PushClickedTask
import pushlog.PushLogger
import pushsdk.PushSdk
import pushsdk.PushSyncCoroutine
import shared.PushPreferences

/**
 * The field types depend on kind. Kind 0 expects product details, a navigator, a controller and
 * the cart-button state. Any other kind expects an activity, the push SDK and two keys. A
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
                // For an unavailable item, setLoading receives the negated favourite flag.
                // Category 0 is selected only when the item was not yet a favourite.
                if (!isAvailable) {
                    val isFavorite = item.isFavorite
                    if (!isFavorite) {
                        navigator.selectCategory(0)
                    }
                    viewModel.setLoading(!isFavorite)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val state = secondKey as MutableState<CartButtonState>
                    // Category 0 is selected only for add-to-cart, but addItem always runs with
                    // the current state.
                    if (state.value is CartButtonState.AddInCart) {
                        navigator.selectCategory(0)
                    }
                    viewModel.addItem(state.value, viewModel.getVendorCode(), viewModel.getTitle())
                }
            }
            else -> {
                val context = owner as MainActivity
                // The SDK must be initialised before the click is logged and queued.
                PushSdk.ensureInitialized(context)
                val uniqKey = firstKey as String
                val buttonUniqKey = secondKey as String?
                val message = "onPushClicked. uniqKey: $uniqKey, buttonUniqKey: $buttonUniqKey"
                PushLogger.logInfo(handler as PushSdk, message)
                val clickData = n_2(uniqKey, buttonUniqKey)
                i_2.b(PushClickedTask(context, clickData))
                // Sync is launched only after the first initialization has passed. buttonUniqKey
                // may be null.
                if (!PushPreferences.isFirstInitialization()) {
                    PushSdk.coroutineScope.launch(block = PushSyncCoroutine(context, null))
                }
            }
        }
    }
}
