/*
 * A function reference that forwards the five cart-icon arguments to onCartIconClick on a
 * ShopActions receiver. The base class keeps the receiver as Any? and invoke casts it on every
 * call, so a receiver of any other type throws ClassCastException.
 */
package app.cart

import catalog2.ListName
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ProductLabel
import catalog2.ProductTag
import cart.main.ShopActions
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.FunctionReferenceImpl

class CartIconClickReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function5<OfferId, ProductId?, ProductTag?, ListName?, ProductLabel?, Unit> {
    override fun invoke(
        p1: OfferId,
        p2: ProductId?,
        p3: ProductTag?,
        p4: ListName?,
        p5: ProductLabel?,
    ) = (receiver as ShopActions).onCartIconClick(p1, p2, p3, p4, p5)
}
