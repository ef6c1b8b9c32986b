package norneza

/** The shop-in-shop product under the name the product screens use. */
typealias NorneZaProduct = DiorProduct
