package catalog2

/**
 * Holds an orders total alongside a maximum total and an active flag.
 */
data class OrdersCount(
    val total: Int,
    val maxTotal: Int,
    val isActive: Boolean
)
