/*
 * Function reference bound to a ProductDetailsController: invoking it with a product id and a flag
 * calls setFavorite on that receiver with the id's value and the flag.
 */
package productdetail

import catalog2.ProductId
import kotlin.jvm.internal.FunctionReferenceImpl

class FavoriteToggleRef(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function2<ProductId, Boolean, Any?> {
    override fun invoke(
        p1: ProductId,
        p2: Boolean
    ) {
        (receiver as ProductDetailsController).setFavorite(p1.value, p2)
    }
}
