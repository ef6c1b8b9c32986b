/*
 * Entry set for a map whose contains and remove are final and always go through overridable
 * entry-based hooks that subclasses supply.
 */
package app.collections

import kotlin.collections.AbstractMutableSet

abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {
    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    open fun removeEntry(element: Map.Entry<*, *>): Boolean = super.remove(element as E)

    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }

    final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }
}
