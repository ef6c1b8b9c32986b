/*
 * Holds a DetailedBrand together with a Category that may be null.
 */
package app.brand2

import catalog2.Category

data class NorneZaQuery(
    val brand: DetailedBrand,
    val category: Category?
)
