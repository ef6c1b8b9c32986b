package catalog2

import Xi.a_2

/**
 * Fixed page over a ready list; paging flags come only from the constructor.
 */
data class SimplePage<I>(
    override val items: List<I>,
    override val hasNextPage: Boolean,
    private val hasPreviousPage: Boolean = false,
) : a_2<I> {
}
