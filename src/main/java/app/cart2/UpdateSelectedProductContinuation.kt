// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cart2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the saved state of a suspended updateSelectedProduct call on outer and resumes that call.
 */
internal class UpdateSelectedProductContinuation(
    private val outer: CartRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var selectedProducts: List<*>? = null
    var repository: CartRepositoryImpl? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label while keeping its low bits, then re-enters
        // updateSelectedProduct with a null argument and this object as continuation.
        label = label or Int.MIN_VALUE
        return outer.updateSelectedProduct(null, this)
    }
}
