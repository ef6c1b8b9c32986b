// Coroutine base classes are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.dior

import app.brand2.NorneZaQuery
import keyedstore.ProductsStore
import me.brabebex.replica.common.OptimisticUpdate
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Kotlin synthesized class
@DebugMetadata(
    className = "com.example.mobileapp.features.catalog.data.norneza.NorneZaRepositoryImpl\$updateAllProductsFavoriteProduct_27U2sB8\$lambda\$8\$\$inlined\$withOptimisticUpdate\$default\$1",
    sourceFile = "NorneZaRepositoryImpl.kt",
    lineNumbers = [53, 42, 43],
    methodName = "invokeSuspend"
)
/**
 * Runs one favorite update against productsStore as a two-argument suspend lambda. invoke starts
 * it, and create copies productsStore, query and update unchanged into each new instance.
 */
class AllProductsFavoriteOptimisticUpdate(continuation: Continuation<Any?>?, @JvmField val productsStore: ProductsStore, @JvmField val query: NorneZaQuery, @JvmField val update: OptimisticUpdate?) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * 0 means not yet run and 1 means waiting on productsStore.updateFavorite. A label outside the
     * handled cases throws on resume.
     */
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                // A failed starting Result is rethrown here, before the store is touched.
                result.getOrThrow()
                label = 1
                // label becomes 1 before the call, so that if updateFavorite suspends, the next
                // resume enters the branch that checks its outcome.
                if (this.productsStore.updateFavorite(this.query, this.update, this) === suspended) {
                    return suspended
                }
            }
            // On resume, a failure from updateFavorite is rethrown and a success falls through to
            // return null.
            1, 2 -> result.getOrThrow()
            3 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return null
    }

    /**
     * Each start gets a fresh instance at label 0, so two runs never share one state machine.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return AllProductsFavoriteOptimisticUpdate(completion as Continuation<Any?>, productsStore, query, update)
    }

    public override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as AllProductsFavoriteOptimisticUpdate).invokeSuspend(Result.success(Unit))
    }
}
