/*
 * Runs, as a suspending block in a coroutine scope, a call that passes the list state and the
 * index of the selected volume to LazyListState.f. invoke builds a fresh copy through create and
 * runs invokeSuspend on it. invokeSuspend uses label to know whether it is starting or resuming
 * after that call suspended.
 */
package productdetail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import app.product3.ProductVolume

// Scrolls the list to the selected volume
@DebugMetadata(
    c = "com.glowshop.mobileapp.features.catalog.presentation.productdetail.ProductDetailsUiKt\$AllVolumesContent\$1",
    f = "ProductDetailsUi.kt",
    l = [1617],
    m = "invokeSuspend"
)
class AllVolumesScrollEffect(
    @JvmField val listState: LazyListState,
    @JvmField val volumes: List<ProductVolume>,
    @JvmField val selectedVolume: MutableState<ProductVolume?>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Resume point: 0 before the call on the list state, 1 once that call has suspended and the
     * block is resumed.
     */
    @JvmField
    var label: Int = 0

    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        return AllVolumesScrollEffect(listState, volumes, selectedVolume, completion)
    }

    override operator fun invoke(
        p1: CoroutineScope,
        p2: Continuation<Unit>
    ): Any? {
        return (create(p1, p2) as AllVolumesScrollEffect).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                // With no selection nothing is called and the block returns Unit at once.
                if (selectedVolume.value != null) {
                    val value = selectedVolume.value
                    // indexOf gives the first position equal to the selected value, or -1 if the
                    // value is not in volumes.
                    val index: Int = volumes.indexOf(value)
                    label = 1
                    // label is set before the call so a later resumption lands in branch 1;
                    // returning the suspended marker hands control back until the block is
                    // resumed.
                    if (LazyListState.f(listState, index, this) == suspended) {
                        return suspended
                    }
                }
            }

            // On resumption a failure delivered to the continuation is rethrown, otherwise the
            // block finishes with Unit.
            1 -> throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
