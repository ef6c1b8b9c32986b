package sorting

import filter.SortingOption
import telvidex.SelectionReference
import app.product3.ProductColor
import app.orders.Order
import app.orders.OrderId
import catalog2.Product
import b0.t_2
import kotlin.jvm.internal.Lambda

// Several zero-argument callbacks share this class; kind selects which one runs.
class SortingActionLambda(
    private val receiver: Any?,
    private val kind: Int,
    private val argument: Any?,
) : Lambda<Unit>(0), () -> Unit {

    /**
     * Builds a kind 2 callback that passes the order's number, wrapped in OrderId, to function.
     */
    constructor(function: (OrderId) -> Unit, order: Order) : this(function, 2, order)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> (receiver as SortingComponent).selectSorting(argument as SortingOption)
            1 -> (receiver as SelectionReference).invoke(argument as ProductColor)
            2 -> {
                val orderNumber = (argument as Order).orderNumber
                (receiver as (OrderId) -> Unit).invoke(OrderId(orderNumber))
            }
            else -> {
                val productId = (argument as Product).productId
                (receiver as t_2<Long?>).add(productId)
            }
        }
    }
}
