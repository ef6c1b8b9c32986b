/*
 * Holds ranked brand names, lowercased so lowercased brand names match by index.
 */
package app.catalog.brands

val priorityBrandNames = ArrayList(
    listOf(
         "DIOR",
        "CLARINS",
        "GIVENCHY",
        "VALNODOR COLLECTION",
        "SISLEY",
        "GUERLAIN",
        "STERLING PARFUMS",
    ).map { it.lowercase() }
)
