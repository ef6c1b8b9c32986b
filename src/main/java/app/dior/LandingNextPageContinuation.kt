// Coroutine base classes are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.dior

import me.brabebex.replica.paged.PagedData
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

// Kotlin synthesized class
@DebugMetadata(
    className = "com.example.mobileapp.features.catalog.data.norneza.NorneZaRepositoryImpl\$_landing\$1",
    sourceFile = "NorneZaRepositoryImpl.kt",
    lineNumbers = [244, 252, 263],
    methodName = "fetchNextPage"
)
/**
 * Keeps the suspended state of owner.loadLandingPageFromPages: the id, a state value, a PagedData
 * page, the last result and the label.
 */
class LandingNextPageContinuation(owner: ProductCacheRepository.LandingPageFetcher, continuation: ContinuationImpl) : ContinuationImpl(continuation) {
    @JvmField val owner : ProductCacheRepository.LandingPageFetcher = owner
    var id : Long = 0
    var state : Any? = null
    var page : PagedData<*, *>? = null
    var result : Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The raw Result value is stored, so a failure is kept as its wrapper rather than thrown
        // here.
        this.result = result.value
        // The sign bit marks this call as a resumption.
        label = (label or Int.MIN_VALUE)
        // The 0 and null are placeholders. The values kept across the suspension are in the id,
        // state and page fields.
        return owner.loadLandingPageFromPages(0, null, this)
    }
}
