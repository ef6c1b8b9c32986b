/*
 * Restart lambda that recomposes CartScreens.ProductListContent with the captured modifier, lists,
 * summary and click handlers.
 */
package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.model.CartItem
import app.model.CartSummary
import catalog2.Product

class ProductSectionList(private val modifier: Modifier, private val products: List<Product>, private val totalAmount: CartSummary, private val popularProducts: List<CartItem>, private val onItemClick: ItemClickAction, private val cardStyle: ClickActionReference, private val onItemLongClick: ItemLongClickAction, private val flags: Int) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // Sets the lowest bit of the flags stored at construction. The flags parameter of invoke
        // is shadowed by this.flags and not used.
        val changed = updateChangedFlags(this.flags or 1)
        CartScreens.ProductListContent(modifier,products,totalAmount,popularProducts,onItemClick,cardStyle,onItemLongClick,composer,changed)
    }



}
