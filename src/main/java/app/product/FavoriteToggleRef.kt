/*
 * Adapts a function reference taking a wrapped ProductId and a flag into a call to setFavorite on
 * the receiver, unwrapping the id to its value first; a receiver that is not a ProductsViewModel
 * throws ClassCastException.
 */
package app.product

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import catalog2.ProductId

class FavoriteToggleRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<ProductId, Boolean, Unit> {

    override fun invoke(productId: ProductId, isFavorite: Boolean) {
        (receiver as ProductsViewModel).setFavorite(productId.value, isFavorite)
    }
}
