package app.productsearch

import blocks.BlockContentType

import tiles.TileContentType

/**
 * Reads the element at the given index of [items], checks [owner] for the variant
 * selected by [kind] and always returns null.
 */
class IndexedSwitch(
    val owner: Any,
    val items: List<*>,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Throws if p1 is not a Number or the index is out of range. The element is read only for
        // this check.
        items[(p1 as Number).toInt()]
        // Throws ClassCastException when owner does not match the type that kind selects.
        when (kind) {
            0 -> owner as NullProvider
            1 -> owner as BlockContentType
            else -> owner as TileContentType
        }
        return null
    }
}
