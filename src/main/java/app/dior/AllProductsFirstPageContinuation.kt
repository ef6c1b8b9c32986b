// Coroutine base classes are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.dior

import app.brand2.NorneZaQuery
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

// Kotlin synthesized class
@DebugMetadata(
    className = "com.example.mobileapp.features.catalog.data.norneza.NorneZaRepositoryImpl\$_allProducts\$1",
    sourceFile = "NorneZaRepositoryImpl.kt",
    lineNumbers = [133, 141, 152],
    methodName = "fetchFirstPage"
)
/**
 * Keeps the suspended state of owner.fetchBrandProducts: the query, the fetcher, the last result
 * and the label.
 */
class AllProductsFirstPageContinuation(owner: ProductCacheRepository.BrandProductsFetcher, continuation: ContinuationImpl) : ContinuationImpl(continuation) {
    @JvmField val owner : ProductCacheRepository.BrandProductsFetcher = owner
    var query : NorneZaQuery? = null
    var fetcher : ProductCacheRepository.BrandProductsFetcher? = null
    var result : Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The raw Result value is stored, so a failure is kept as its wrapper rather than thrown
        // here.
        this.result = result.value
        // The sign bit marks this call as a resumption.
        label = (label or Int.MIN_VALUE)
        // The null query is a placeholder, and the query kept across the suspension is in the
        // query field.
        return owner.fetchBrandProducts(null, this)
    }
}
