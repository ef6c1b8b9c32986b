package catalog2

import me.brabebex.replica.paged.Page

/**
 * A Page whose items also carry the overall item count, plus a backward-paging flag that defaults
 * to false.
 */
data class PageWithTotalAmount<I>(
    override val items: List<I>,
    val totalAmount: Int,
    override val hasNextPage: Boolean,
    val hasPreviousPage: Boolean = false
) : Page<I>
