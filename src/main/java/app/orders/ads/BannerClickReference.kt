package app.orders.ads

import app.orders.OrderId
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import tech.belbedex.advertisingsdk.creative.domain.model.Size

/**
 * Function reference bound to an OrderAdScreenActions receiver; invoking it forwards all three
 * arguments unchanged to onAdClick.
 */
class BannerClickReference(
    arity: Int,
    boundReceiver: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, ownerClass, name, signature, flags), Function3<String, Size, OrderId, Unit> {
    /**
     * The bound receiver must be an OrderAdScreenActions, otherwise this cast throws
     * ClassCastException.
     */
    override fun invoke(
        p0: String,
        p1: Size,
        p2: OrderId
    ) {
        (this.receiver as OrderAdScreenActions).onAdClick(p0, p1, p2)
    }
}
