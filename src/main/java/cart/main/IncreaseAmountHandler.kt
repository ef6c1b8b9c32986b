package cart.main

import app.store.ProductsStore
import app.store.state.ProductsEvent
import catalog2.ProductId
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update

/**
 * Bound handler: increases the amount of a product in the cart (mode 0),
 * or removes and cancels the store scope registered for a key (other modes).
 */
class IncreaseAmountHandler(
    private val mode: Int,
    private val receiver: Any
) : (Any?) -> Unit {

    constructor(viewModel: ShopActions) : this(0, viewModel)

    constructor(store: ProductsStore) : this(1, store)

    override operator fun invoke(p1: Any?) {
        when (mode) {
            0 -> (receiver as ShopActions).onIncreaseProductAmountClick(p1 as ProductId)
            else -> {
                // Any key type is accepted, but a null key throws at this cast.
                val key = p1 as Any
                val store = receiver as ProductsStore
                val lock = store.lock
                lock.lock()
                // The lock is held only for the map removal. Cancelling the scope, updating the
                // count and emitting the event all happen after unlock.
                val scope = try {
                    store.scopes.remove(key)
                } finally {
                    lock.unlock()
                }
                // A key with no registered scope does nothing. Repeated calls for one key
                // therefore decrement count only once.
                if (scope != null) {
                    scope.coroutineContext.cancel()
                    store.state.update { it.copy(count = it.count - 1) }
                    store.events.tryEmit(ProductsEvent(key))
                }
            }
        }
    }
}
