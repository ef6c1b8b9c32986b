/*
 * Holds one anonymous object with no members; only its identity distinguishes it.
 */
package app.internal

internal object PlaceholderHolder {
    val placeholder = object{}
}
