// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cart2

import me.brabebex.replica.single.Replica
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the fields that a suspended updateFavoriteProduct call keeps across suspension, and
 * resumes that call on outer.
 */
internal class UpdateFavoriteProductContinuation(
    private val outer: CartRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var cartState: Any? = null
    var updateState: Any? = null
    var optimisticUpdate: Any? = null
    var repository: Replica? = null
    var empty: Boolean = false
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label while keeping its low bits, then re-enters
        // updateFavoriteProduct with 0L and false, passing this object as the continuation.
        label = label or Int.MIN_VALUE
        return outer.updateFavoriteProduct(0L, false, this)
    }
}
