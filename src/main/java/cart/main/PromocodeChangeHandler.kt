package cart.main

import kotlin.Unit

/**
 * Adapts the nullable text callback to onPromocodeChange.
 */
internal class PromocodeChangeHandler(
    private val actions: ShopActions
) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        // Null becomes an empty string, so actions always receive non-null text.
        actions.onPromocodeChange(p1.orEmpty())
    }
}
