/*
 * Every branch casts the anchor and payload to its own types, so a pair that does not fit the
 * selector throws ClassCastException when invoked.
 */
package app.categoryinfo

import androidx.compose.runtime.B_2
import androidx.compose.runtime.MutableState
import catalog2.Product
import androidx.collection.MutableScatterSet
import orders.selfdelivery.map.PickupPointClickCallback
import order_placement.PickupPoint

/**
 * Shared body of several zero-argument lambdas; [_arity] selects which one runs.
 */
internal class DispatchLambda(
    private val `$anchor`: Any,
    private val _arity: Int,
    private val `$payload1`: Any,
) : () -> Unit {
    override fun invoke() {
        when (_arity) {
            0 -> {
                // Selector 0 appends the product's id to the list on every call, so repeated calls
                // add duplicates.
                val p0 = `$payload1` as Product;
                @Suppress("UNCHECKED_CAST") val receiver = `$anchor` as MutableList<Long?>;
                receiver.add(p0.productId)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST") val pending = `$anchor` as MutableScatterSet<Any?>;
                val composition = `$payload1` as B_2;
                // Selector 1 passes each element of the set to the composition's p and leaves the
                // set unchanged.
                pending.forEach { element -> composition.p(element) }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST") val state = `$payload1` as MutableState<Boolean>;
                // The flag is set before the action runs, so the action already sees true.
                state.value = true
                @Suppress("UNCHECKED_CAST") val action = `$anchor` as () -> Unit;
                action.invoke()
            }
            else -> {
                // Every selector other than 0, 1 and 2 ends here, passing the pickup point to the
                // callback.
                val receiver = `$anchor` as PickupPointClickCallback;
                val selected = `$payload1` as PickupPoint;
                receiver.invoke(selected)
            }
        }
    }
}
