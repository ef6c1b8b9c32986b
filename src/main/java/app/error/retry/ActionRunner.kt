/*
 * Runs one of several actions picked by kind. invoke casts target to the type that kind expects,
 * so a target of another type fails at the cast, and any kind other than 0 to 3 takes the last
 * branch.
 */
package app.error.retry

import androidx.activity.OnBackPressedDispatcher

internal class ActionRunner(
    private val kind: Int,
    private val target: Any,
) : () -> Unit {

    constructor(function: () -> Unit) : this(2, function)

    override fun invoke() {
        when (kind) {
            0 -> (target as app.contact.ContactAction).invoke()
            1 -> (target as app.product.ProductsViewModel).loadNextPage()
            2 ->
                (target as () -> Unit).invoke()
            3 -> (target as OnBackPressedDispatcher).d()
            else -> (target as orders.selfdelivery.map.PagerPageChangeListener).invoke(0)
        }
    }
}
