package app.norneza.category

import catalog2.ProductId
import kotlin.Unit
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Invoking this calls onCategoryExpanded (which updates the favourite) on the receiver, which must
 * be a NorneZaCategoryComponent or the cast throws.
 */
public class FavoriteClickReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<ProductId, Boolean, Unit> {
    public override fun invoke(productId: ProductId, isFavorite: Boolean) {
        (this.receiver as NorneZaCategoryComponent).onCategoryExpanded(productId.value, isFavorite)
    }
}
