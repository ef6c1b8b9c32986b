// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cart2

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.Continuation

/**
 * Holds the saved state of a suspended setProductsInCart call on repository and resumes that call.
 */
internal class SetProductsInCartContinuation(
    private val repository: CartRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var repository2: CartRepositoryImpl? = null
    var updatedCart: Map<*, *>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label while keeping its low bits, then re-enters setProductsInCart
        // with a null argument and this object as continuation.
        label = label or Int.MIN_VALUE
        return repository.setProductsInCart(null, this)
    }
}
