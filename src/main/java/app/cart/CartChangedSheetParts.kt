package app.cart

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.BlendMode
import app.theme.CustomColors
import cart.Cart

/**
 * The cart-changed sheet's list (OrderSummarySheet): the products and gifts that go with the order,
 * then those that do not, drawn as unavailable.
 */
class OrderSummaryListContent(
    private val products: List<Cart.Product>,
    private val gifts: List<Cart.Gift>,
    private val unavailableProducts: List<Cart.Product>,
    private val unavailableGifts: List<Cart.Gift>,
) : (A.L_2) -> Unit {
    override fun invoke(scope: A.L_2) {
        scope.items(products) { cartItem(it, true, currentComposer, 0, 0) }
        scope.items(gifts) { giftItem(Modifier, it, true, currentComposer, 0, 0) }
        scope.items(unavailableProducts) { cartItem(it, false, currentComposer, 0, 0) }
        scope.items(unavailableGifts) { giftItem(Modifier, it, false, currentComposer, 0, 0) }
    }
}

/** The gift badge's tint: the theme's icon colour drawn over the badge's own pixels. */
class DrawCacheFunction(private val colors: CustomColors) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult = scope.onDrawWithContent {
        drawContent()
        drawRect(colors.icon.primary, blendMode = BlendMode.SrcAtop)
    }
}

/** giftItem's restart. */
class ContentWrapper(
    private val modifier: Modifier,
    private val gift: Cart.Gift,
    private val isAvailable: Boolean,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        giftItem(modifier, gift, isAvailable, composer, K.n_2.d(changed or 1), defaults)
}

/** productRow's restart. */
class ProductSubmitActionHolder(
    private val product: Cart.Product,
    private val modifier: Modifier,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) = productRow(product, modifier, composer, K.n_2.d(changed or 1))
}

/** cartItem's restart. */
class ProductCartItemContent(
    private val modifier: Modifier,
    private val product: Cart.Product,
    private val isAvailable: Boolean,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        cartItem(product, isAvailable, composer, K.n_2.d(changed or 1), defaults)
}

/** The product details' delete action in the cart-changed sheet, where the delete icon is hidden. */
object ContentWrapperLambda2 {
    val content: () -> Unit = {}
}
