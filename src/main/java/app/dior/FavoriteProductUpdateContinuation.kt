// Coroutine base classes are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.dior

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

// Kotlin synthesized class
@DebugMetadata(
    className = "com.example.mobileapp.features.catalog.data.norneza.NorneZaRepositoryImpl",
    sourceFile = "NorneZaRepositoryImpl.kt",
    lineNumbers = [348, 298, 351, 352, 353, 356, 364, 365, 366],
    methodName = "updateFavoriteProduct-t0gKA9Y"
)
/**
 * Keeps the locals of owner.updatePromotionFavorite alive across its suspensions, with one
 * instance per call of that method.
 */
class FavoriteProductUpdateContinuation(owner: ProductCacheRepository, continuation: ContinuationImpl) : ContinuationImpl(continuation) {
    @JvmField val owner : ProductCacheRepository = owner
    var receiver : Any? = null
    var query : Any? = null
    var updateId : Any? = null
    var update : Any? = null
    var store : Any? = null
    var spilledContinuation : FavoriteProductUpdateContinuation? = null
    var isFavorite : Boolean = false
    var result : Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // result.value holds either the success value or, for a failed Result, its failure
        // wrapper, so nothing is thrown at this point.
        this.result = result.value
        // The sign bit marks this call as a resumption.
        label = (label or Int.MIN_VALUE)
        // The arguments are placeholders. The values kept across the suspension sit in this
        // object's fields and label, not in these arguments.
        return owner.updatePromotionFavorite(null, 0, false, null, this)
    }
}
