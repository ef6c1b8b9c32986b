// Coroutine base classes are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.dior

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

// Kotlin synthesized class
@DebugMetadata(
    className = "com.example.mobileapp.features.catalog.data.norneza.NorneZaRepositoryImpl\$_landing\$1",
    sourceFile = "NorneZaRepositoryImpl.kt",
    lineNumbers = [210, 218, 229],
    methodName = "fetchFirstPage"
)
/**
 * Frame for loadLandingPage; id and fetcher outlive each suspension, and label selects the step
 * that runs on resume.
 */
class LandingFirstPageContinuation(owner: ProductCacheRepository.LandingPageFetcher, continuation: ContinuationImpl) : ContinuationImpl(continuation) {
    @JvmField val owner : ProductCacheRepository.LandingPageFetcher = owner
    var id : Long = 0
    var fetcher : ProductCacheRepository.LandingPageFetcher? = null
    var result : Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the outcome unopened, so a failure is rethrown only where loadLandingPage unwraps
        // it.
        this.result = result.value
        // The sign bit marks this call as a resumption.
        label = (label or Int.MIN_VALUE)
        // Passing this frame makes loadLandingPage continue at the saved label.
        return owner.loadLandingPage(0, this)
    }
}
