/*
 * Implements the shared PersistentList operations on top of primitives left to subclasses:
 * indexOf, listIterator(index), removeAt, builder and the predicate form of removeAll. Lookups go
 * through indexOf, so contains and remove act on the first equal element only, and addAll batches
 * its elements through one builder to produce a single new list.
 */
package app.persistent

import kotlinx.collections.immutable.PersistentList

internal abstract class PersistentListBase<out E> : AbstractList<E>(), PersistentList<E> {

    override fun addAll(c: Collection<@UnsafeVariance E>): PersistentList<E> {
        val builder = builder()
        builder.addAll(c)
        return builder.build()
    }

    final override fun contains(element: @UnsafeVariance E): Boolean = indexOf(element) != -1

    /**
     * An empty elements collection yields true.
     */
    final override fun containsAll(elements: Collection<@UnsafeVariance E>): Boolean =
        elements.all(this::contains)

    final override fun iterator(): Iterator<E> = listIterator()

    final override fun listIterator(): ListIterator<E> = listIterator(0)

    /**
     * When the element is absent the same instance is returned rather than a new list.
     */
    final override fun remove(element: @UnsafeVariance E): PersistentList<E> {
        val index = indexOf(element)
        return when {
            index != -1 -> removeAt(index)
            else -> this
        }
    }

    final override fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> =
        removeAll { it in elements }

    final override fun subList(fromIndex: Int, toIndex: Int): kotlinx.collections.immutable.ImmutableList<E> =
        super<PersistentList>.subList(fromIndex, toIndex)
}
