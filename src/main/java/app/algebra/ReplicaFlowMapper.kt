package app.algebra

import androidx.compose.ui.platform.P0_2
import kotlinx.coroutines.channels.Channel

/**
 * Either passes the first two elements of a list to a combining function,
 * or signals a pending change on a channel once until the flag is reset.
 */
class ReplicaFlowMapper private constructor(
    private val mode: Int,
    private val target: Any
) : (Any?) -> Any? {

    /**
     * Mode 1 holds a Channel in target, and mode 0 holds the combining function.
     */
    constructor(channel: Channel<Unit>) : this(1, channel)

    constructor(function: (Any?, Any?) -> Any?) : this(0, function)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                // Mode 0 needs a list of at least two elements. A null in either slot throws
                // NullPointerException, and a shorter list throws IndexOutOfBoundsException.
                val list = value as List<*>
                val first = list[0]
                    ?: throw NullPointerException(
                        "null cannot be cast to non-null type T1 of me.brabebex.replica.algebra.normal.CombineKt.combine"
                    )
                val second = list[1]
                    ?: throw NullPointerException(
                        "null cannot be cast to non-null type T2 of me.brabebex.replica.algebra.normal.CombineKt.combine"
                    )
                return (target as (Any?, Any?) -> Any?).invoke(first, second)
            }
            else -> {
                // compareAndSet lets only one call send until the flag returns to false. trySend
                // never suspends, and a full channel drops the signal.
                if (P0_2.b.compareAndSet(false, true)) {
                    (target as Channel<Unit>).trySend(Unit)
                }
                // Mode 1 always returns Unit.
                return Unit
            }
        }
    }
}
