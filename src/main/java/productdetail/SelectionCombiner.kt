/*
 * Combines the bestseller and cross-offer product lists into one promotions object, always leaving
 * the middle list empty.
 */
package productdetail

import norneza.DiorProduct as ProductLight
import norneza.DiorPromotionsProducts

object SelectionCombiner : (List<ProductLight>, List<ProductLight>) -> DiorPromotionsProducts {
    
    override fun invoke(bestsellers: List<ProductLight>, crossOffers: List<ProductLight>) =
        DiorPromotionsProducts(
            bestsellers,
            emptyList(),
            crossOffers
        )
    
}
