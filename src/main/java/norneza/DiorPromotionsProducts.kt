/*
 * Groups products into bestseller, novelty and cross-offer lists; the EMPTY preset fills all three
 * with the same full sample list.
 */
package norneza

data class DiorPromotionsProducts(
    val bestsellers: List<DiorProduct>,
    val novelty: List<DiorProduct>,
    val crossOffers: List<DiorProduct>
) {
    companion object {
        val EMPTY = DiorPromotionsProducts(
            bestsellers = DiorProduct.products,
            novelty = DiorProduct.products,
            crossOffers = DiorProduct.products,
        )
    }
}
