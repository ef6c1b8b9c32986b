/*
 * Pairs exclusivity and limited-collection flags; DEFAULT sets both true.
 */
package app.product3

data class ProductTag(
    val isExclusive: Boolean,
    val isLimitedCollection: Boolean,
) {
    companion object {
        val DEFAULT = ProductTag(true, true)
    }
}
