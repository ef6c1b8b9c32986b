package androidx.compose.runtime.snapshots

import androidx.compose.runtime.mutableStateMapOf

/**
 * SnapshotStateSet, which the code names from Compose runtime releases after the one served here:
 * a mutable set whose reads and writes go through snapshot state (the keys of a SnapshotStateMap).
 */
class SnapshotStateSet<T> : MutableSet<T> {
    private val map = mutableStateMapOf<T, Unit>()

    override val size: Int get() = map.size
    override fun contains(element: T): Boolean = map.containsKey(element)
    override fun containsAll(elements: Collection<T>): Boolean = elements.all { map.containsKey(it) }
    override fun isEmpty(): Boolean = map.isEmpty()
    override fun iterator(): MutableIterator<T> = map.keys.iterator()
    override fun add(element: T): Boolean = map.put(element, Unit) == null
    override fun addAll(elements: Collection<T>): Boolean = elements.fold(false) { changed, e -> add(e) || changed }
    override fun clear() = map.clear()
    override fun remove(element: T): Boolean = map.remove(element) != null
    override fun removeAll(elements: Collection<T>): Boolean = elements.fold(false) { changed, e -> remove(e) || changed }
    override fun retainAll(elements: Collection<T>): Boolean = map.keys.retainAll(elements.toSet())
    override fun equals(other: Any?): Boolean = other is Set<*> && other.size == size && other.all { it in map }
    override fun hashCode(): Int = map.keys.sumOf { it.hashCode() }
    override fun toString(): String = map.keys.toString()
}
