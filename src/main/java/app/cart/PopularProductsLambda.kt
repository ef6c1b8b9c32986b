/*
 * Draws the popular-products section from loaded ProductsData as a product grid. The grid's card,
 * cart-icon and favorite events are bound to a single ShopActions instance. ProductsListItemLambda
 * builds this lambda as the content of its pull-to-refresh widget and supplies the actions, the
 * product id list and the offer state. The Boolean parameter is never read, and valueState.value
 * is read on every run, so the grid always gets the current offer.
 */
package app.cart

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.error.retry.ProductGrid
import catalog2.ListName
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ProductsData
import cart.main.ShopActions
import kotlin.jvm.internal.Lambda

class PopularProductsLambda(
    val actions: ShopActions,
    val products: List<ProductId>,
    val valueState: State<OfferId>,
) : Lambda<Unit>(4),
    (ProductsData, Boolean, Composer, Int) -> Unit {
    override fun invoke(
        it: ProductsData,
        modifier: Boolean,
        p2: Composer,
        p3: Int,
    ) {
        var changed = p3
        // If the 0xe bits of the caller's flags are all zero, the composer is asked whether `it`
        // changed since the last run, and 4 or 2 is ORed in to match.
        if (changed and 0xe == 0) {
            changed = changed or (if (p2.changed(it)) 4 else 2)
        }
        // If the masked flags equal 130 and the composer is skipping, the whole group is skipped
        // and the previous output is kept.
        if (changed and 0x28b == 130 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }
        // The section is only shown with at least four products
        if (it.products.isNotEmpty() && it.products.size >= 4) {
            // The list name "popular_manual_products" tags this grid. Each reference holds actions
            // as its receiver, along with the target method's name and signature. The arity is 5
            // for card clicks and cart-icon clicks and 2 for the favorite toggle.
            ProductGrid(
                Modifier.padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
                it.products,
                ListName("popular_manual_products"),
                valueState.value,
                products,
                CartClickReference(
                    5,
                    actions,
                    ShopActions::class.java,
                    "onProductCardClick",
                    "onProductCardClick-e8DGyAI(JLcom/valnodor/mobileapp/core/common_domain/ProductId;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    0,
                ),
                CartIconClickReference(
                    5,
                    actions,
                    ShopActions::class.java,
                    "onCartIconClick",
                    "onCartIconClick-e8DGyAI(JLcom/valnodor/mobileapp/core/common_domain/ProductId;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    0,
                ),
                FavoriteToggleReference(
                    2,
                    actions,
                    ShopActions::class.java,
                    "onFavoriteViewedProductIconCLick",
                    "onFavoriteViewedProductIconCLick-TmhmGrw(JZ)V",
                    0,
                ),
                null,
                p2,
                265670,
                512,
            )
        }
    }
}
