/*
 * A composable body for the product detail content. It passes the product and a redeem action
 * bound to the controller and context into Content.
 */
package productdetail

import actions.RedeemActionWrapper
import android.content.Context
import androidx.compose.runtime.Composer
import app.product3.ProductDetails
import productui.Content

class ScreenContent(
    private val product: ProductDetails,
    private val component: ProductDetailsController,
    private val context: Context
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the flags mark the inputs unchanged and the composer allows skipping;
        // otherwise it redraws.
        if ((changed and 11) != 2 || !composer.skipping) {
            Content(
                null,
                product,
                RedeemActionWrapper(component, 1, context),
                composer,
                64
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
