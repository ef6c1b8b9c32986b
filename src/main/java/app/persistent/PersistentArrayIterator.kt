/*
 * Iterates a slice of an object array in both directions using the inherited cursor a, which
 * always points between elements.
 */
package app.persistent

import V.a_2
import java.util.NoSuchElementException

internal class PersistentArrayIterator<out T>(start: Int, end: Int, private val array: Array<Any?>) :
    a_2<T>(start, end) {

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return array[a++] as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        // Decrementing before reading mirrors next, so calling previous right after next returns
        // the same element.
        return array[--a] as T
    }
}
