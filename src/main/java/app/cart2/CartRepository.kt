package app.cart2

import cart.Cart
import source.FavoriteSource
import store.AdProductsStore

interface CartRepository {
    /**
     * Star-projected, unlike getCartState, which is typed to Cart.
     */
    fun getCartFlow(): FavoriteSource<*>

    fun getCartState(): FavoriteSource<Cart>

    /**
     * Keyed by Boolean, matching the key SpendBonusUpdateInvoker passes to updateData.
     */
    fun getCartUpdates(): AdProductsStore<Boolean, Cart>

    suspend fun updateAttributes(attributes: Map<*, *>)

    suspend fun setProductSelected(packageId: Long, updateCatalog: Boolean)

    suspend fun setProducts(designProducts: ArrayList<*>)

    suspend fun validatePromoCode(code: String, withFeatures: Boolean)

    suspend fun clearPromoCode(withFeatures: Boolean)

    suspend fun updateSpendBonus(useBonus: Boolean, withFeatures: Boolean)

    /**
     * forceApply is a Long, not a Boolean like the other flags.
     */
    suspend fun updateProductAmount(
        productId: Long,
        amount: Int,
        withFeatures: Boolean,
        forceApply: Long,
    )

    suspend fun deleteCart()
}
