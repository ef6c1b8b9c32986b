/*
 * One page of online orders, a next-page flag and total count; EMPTY has none.
 */
package app.orders

data class OnlineOrderContent(
    val orders: List<Order>,
    val hasNextPage: Boolean,
    val totalCount: Int,
) {
    companion object {
        val EMPTY = OnlineOrderContent(
            orders = emptyList(),
            hasNextPage = false,
            totalCount = 0,
        )
    }
}
