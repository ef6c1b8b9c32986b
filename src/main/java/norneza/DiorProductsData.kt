/*
 * Holds a line's products and a next-page flag; the preset pairs MISS DIOR with the whole sample
 * list.
 */
package norneza

data class DiorProductsData(
    val line: DiorLine?,
    val productsList: List<DiorProduct>,
    val hasNextPage: Boolean
) {
    companion object {
         val missDiorProducts = DiorProductsData(
            line = DiorLine("MISS DIOR"),
            productsList = DiorProduct.products,
            hasNextPage = false
        )
    }
}
