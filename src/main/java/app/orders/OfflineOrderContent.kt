/*
 * One page of offline orders, a next-page flag and total count; EMPTY has none.
 */
package app.orders

data class OfflineOrderContent(
    val orders: List<Order>,
    val hasNextPage: Boolean,
    val totalCount: Int,
) {
    companion object {
        val EMPTY = OfflineOrderContent(
            orders = emptyList(),
            hasNextPage = false,
            totalCount = 0,
        )
    }
}
