/*
 * A coroutine body that, when a volume is selected, finds that volume's index in volumes and
 * passes it with the list state to LazyListState.f, suspending if that call suspends. create
 * copies the captured fields into a fresh instance for each start, and invoke creates one and runs
 * invokeSuspend with Unit.
 */
package app.error.retry

import app.product3.ProductVolume
import A.f
import androidx.compose.foundation.lazy.LazyListState
import kotlin.coroutines.Continuation

// Scrolls the volume list to the selected volume
@Suppress("UNCHECKED_CAST")
class ProductVolumesSelector(
    @JvmField val volumesSelected: ProductVolume?,
    @JvmField val volumesScrollViewModel: LazyListState,
    @JvmField val volumes: List<ProductVolume>,
    continuation: Continuation<in ProductVolumesSelector>?
) : Qh.i_2(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProductVolumesSelector(volumesSelected, volumesScrollViewModel, volumes,
            completion as Continuation<in ProductVolumesSelector>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ProductVolumesSelector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = Ph.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                Lh.o_2.b(result)
                val selected = volumesSelected
                // With no selection the body finishes at once with Unit.
                if (selected != null) {
                    val index = volumes.indexOf(selected)
                    // label is set to 1 before the call, so a resume after suspension lands in
                    // branch 1 instead of making the call again.
                    label = 1
                    if (LazyListState.f(volumesScrollViewModel, index, this as Continuation<Unit>) === suspended) {
                        return suspended
                    }
                }
            }
            1 -> Lh.o_2.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
