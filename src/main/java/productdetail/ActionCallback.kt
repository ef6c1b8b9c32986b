/*
 * Runs one of three click actions chosen by id, with casts of its three constructor values that
 * differ per branch. Id 0 toggles a product's favorite state through the controller, id 1 passes a
 * push intent and activity to Galvenor.onPushClicked and returns its result, and any other id
 * reports a banner to a callback.
 */
package productdetail

import android.content.Intent
import catalog2.Banner
import catalog2.BannerButton
import com.valnodor.mobileapp.MainActivity
import app.product3.ProductDetails
import cloud.galvenor.mobile_sdk.Galvenor

// The id selects which of the merged actions runs.
internal class ActionCallback(
    private val receiver: Any?,
    private val context: Any?,
    private val intent: Any?,
    private val id: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val product = receiver as ProductDetails
                // The a(0) call runs only for a product not yet marked favorite.
                if (!product.isFavorite) {
                    (context as s0.a_2).a(0)
                }
                // setLoading gets the negation of isFavorite, so a non-favorite product passes
                // true.
                val favorite = !product.isFavorite
                (intent as ProductDetailsController).setLoading(favorite)
                return Unit
            }
            1 -> {
                val pushIntent = context as Intent
                val activity = intent as MainActivity
                return Galvenor.onPushClicked(activity, pushIntent)
            }
            else -> {
                val button = intent as BannerButton
                // Any id other than 0 and 1 lands here; copy keeps every other banner field and
                // replaces only url with the button's url.
                val banner = (context as Banner).copy(url = button.url)
                @Suppress("UNCHECKED_CAST")
                (receiver as (Banner) -> Unit).invoke(banner)
                return Unit
            }
        }
    }
}
