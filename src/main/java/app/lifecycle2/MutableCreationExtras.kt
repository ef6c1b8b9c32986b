/*
 * Copies the entries of another CreationExtras into this instance's own map, so later typed writes
 * leave the source untouched.
 */
package app.lifecycle2

/**
 * [CreationExtras] implementation with a mutable backing structure.
 */
internal class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {
    init {
        values.putAll(initialExtras.values)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: Key<T>): T? = values[key] as T?

    operator fun <T> set(key: Key<T>, t: T) {
        values[key] = t
    }
}
