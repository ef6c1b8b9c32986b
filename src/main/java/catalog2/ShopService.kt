package catalog2

import cart.Cart
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.Replica
import kotlin.time.Duration

/**
 * The cart as every screen reaches it (implemented by CartRepositoryImpl): the short cart behind
 * the badge and the add-to-cart buttons, the full cart, and the changes made to it.
 */
interface ShopService {

    /** The offer whose amount request is in flight, or null. */
    val loadingState: StateFlow<OfferId?>

    /** The short cart: the item count and the amount of each product. */
    fun observeCart(): PhysicalReplica<ShortCart>

    fun observeBasket(): PhysicalReplica<Cart>

    fun getBasketCache(): PhysicalReplica<Cart>

    /** The carts checkout reads, keyed by whether bonuses are spent. */
    fun getKeyedBasket(): KeyedPhysicalReplica<Boolean, Cart>

    fun getShortCartCount(): Replica<Int>

    fun getShortCartTotal(): Replica<Money>

    suspend fun toggleFavorite(productId: ProductId, isFavorite: Boolean)

    suspend fun addProduct(products: Map<ProductId, Int>)

    suspend fun invalidateCart(isKeyed: Boolean)

    suspend fun sendOrderEvent(orderId: Long)

    suspend fun sendBasketEvent(productId: Long, placement: String?, listName: String?, position: String?)

    /** Empties the cart. */
    suspend fun clearOrderNumber()

    suspend fun setSelectedProducts(products: ArrayList<Cart.Product>)

    suspend fun applyPromoCode(name: String, isKeyed: Boolean)

    suspend fun removePromoCode(isKeyed: Boolean)

    suspend fun setBonus(spendBonuses: Boolean, isKeyed: Boolean)

    /** Sets the amount of a product from a product card, showing its offer as loading meanwhile. */
    suspend fun setUserCard(offerId: OfferId, productId: ProductId, amount: Int)

    suspend fun setAmount(productId: ProductId, amount: Int, skipDataUpdate: Boolean, startDelay: Duration)
}
