/*
 * Implements Page from a ready item list and a next-page flag.
 */
package catalog2

import me.brabebex.replica.paged.Page

data class SimplePage<I>(
    override val items: List<I>,
    override val hasNextPage: Boolean,
    private val hasPreviousPage: Boolean = false,
) : Page<I> {
}
