/*
 * Fills a lazy cart list in a fixed order: a sticky header, the first products, then the first
 * gifts. A second header and the second products and gifts are added only when either second list
 * has entries. Each section gets its own content-type function, and every row lambda is created
 * under the same group key.
 */
package app.cart

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import cart.Cart
import app.catalog.ListItemLambda
import app.categoryinfo.ItemLambda2
import app.common.IndexedItemLambda
import app.gifts.GiftItemContent
import app.internal.ItemLambda3

class CartListLazyColumnLambda(val products: kotlin.collections.List<Cart.Product>, val gifts: kotlin.collections.List<Cart.Gift>, val secondProducts: kotlin.collections.List<Cart.Product>, val secondGifts: kotlin.collections.List<Cart.Gift>): kotlin.Function1<LazyListScope, kotlin.Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        // The header stays pinned while the first section scrolls; stickyHeader is the
        // experimental API that the opt-in above covers.
        scope.stickyHeader(content = CartListSingletons.header)
        scope.items(products.size, contentType = ItemLambda2(FirstProductsContentType, 3, products), itemContent = composableLambdaInstance(-632812321, true, ProductItemContent(products)) as @Composable LazyItemScope.(Int) -> Unit)
        // This reuses the pager lambda in mode 0, so each gift index resolves to a Cart.Gift row.
        scope.items(gifts.size, contentType = ItemLambda3(FirstGiftsContentType, 1, gifts), itemContent = composableLambdaInstance(-632812321, true, CartItemPagerLambda(0, gifts)) as @Composable LazyItemScope.(Int) -> Unit)
        // For example, with both second lists empty, neither the second header nor any second rows
        // are emitted.
        if (!secondProducts.isEmpty() || !secondGifts.isEmpty()) {
            scope.item(content = CartListSingletons.secondHeader)
            // The content type for second products goes through NullResultLambda3, which yields
            // null for every item.
            scope.items(secondProducts.size, contentType = IndexedItemLambda(NullResultLambda3, 3, secondProducts), itemContent = composableLambdaInstance(-632812321, true, SecondProductItemContent(secondProducts)) as @Composable LazyItemScope.(Int) -> Unit)
            scope.items(secondGifts.size, contentType = ListItemLambda(SecondGiftsContentType, 3, secondGifts), itemContent = composableLambdaInstance(-632812321, true, GiftItemContent(secondGifts)) as @Composable LazyItemScope.(Int) -> Unit)
        }
    }

}
