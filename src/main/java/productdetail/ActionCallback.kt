package productdetail

import android.content.Intent
import catalog2.Banner
import catalog2.BannerButton
import com.valnodor.mobileapp.MainActivity
import app.product3.ProductDetails

// The id selects which of the merged actions runs.
internal class ActionCallback(
    private val receiver: Any?,
    private val context: Any?,
    private val intent: Any?,
    private val id: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (id) {
            // Favorite toggle. The navigator is called with 0 only when the product is not yet a
            // favorite.
            0 -> {
                val product = receiver as ProductDetails
                if (!product.isFavorite) {
                    (context as s0.a_2).a(0)
                }
                // Computed from the flag before any change, so it is always the opposite of the
                // current value.
                val favorite = !product.isFavorite
                (intent as ProductDetailsController).setLoading(favorite)
                return Unit
            }
            // Push click. Returns true only when the intent carries uniq_push_key. The button key
            // may be null.
            1 -> {
                n4.c_2.b(receiver as V3.s_2, "onPushClicked with intent")
                val pushIntent = context as Intent
                val uniqKey = pushIntent.getStringExtra("uniq_push_key")
                val handled: Boolean
                if (uniqKey != null) {
                    val buttonKey = pushIntent.getStringExtra("uniq_push_button_key")
                    val galvenor = V3.s_2.a_6
                    val activity = intent as MainActivity
                    cloud.galvenor.mobile_sdk.utils.h_2.a.d(PushClickedAction(activity, galvenor, uniqKey, buttonKey, 1))
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            else -> {
                // Sends a copy of the banner that carries the button's url. The original banner is
                // left unchanged.
                val button = intent as BannerButton
                val banner = (context as Banner).copy(url = button.url)
                @Suppress("UNCHECKED_CAST")
                (receiver as (Banner) -> Unit).invoke(banner)
                return Unit
            }
        }
    }
}
