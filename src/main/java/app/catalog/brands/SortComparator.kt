/*
 * Sorts by kind: 0 compares Brands by their priorityBrandNames position, and any other kind
 * compares l0_2 items by zIndex.
 */
package app.catalog.brands

import app.brand2.Brand
import q.l0_2
import q.x0_2

class SortComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return when (kind) {
            // Unlisted names give index -1, so they sort before listed ones.
            0 -> {
                // Brands listed in priorityBrandNames keep that order
                return compareValues(
                    priorityBrandNames.indexOf((o1 as Brand).name.lowercase()),
                    priorityBrandNames.indexOf((o2 as Brand).name.lowercase())
                )
            }
            else -> {
                val first = o1 as l0_2
                // An x0_2 at zIndex 0 with null l counts as -1, placing it before other items at
                // 0.
                val firstZIndex = if (first.zIndex == 0f && first is x0_2 && first.l == null) -1f else first.zIndex
                val second = o2 as l0_2
                val secondZIndex = if (second.zIndex == 0f && second is x0_2 && second.l == null) -1f else second.zIndex
                compareValues(firstZIndex, secondZIndex)
            }
        }
    }
}
