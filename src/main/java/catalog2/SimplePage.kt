package catalog2

import Xi.a_2

/**
 * Fixed page over a ready list; paging flags come only from the constructor.
 */
data class SimplePage<I>(
    private val items: List<I>,
    private val hasNextPage: Boolean,
    private val hasPreviousPage: Boolean = false,
) : a_2<I> {

    override fun a(): List<I> {
        return items
    }

    override fun e(): Boolean {
        return hasNextPage
    }
}
