/*
 * Builds the page content from banners, bestsellers and novelties, putting the two product lists
 * into DiorPromotionsProducts along with an empty third list.
 */
package app.norneza

import norneza.DiorCategoryBanner
import norneza.DiorProduct
import norneza.DiorPromotionsProducts
import norneza.NorneZaMainContent

internal object NorneZaStateCombiner : (List<DiorCategoryBanner>, List<DiorProduct>, List<DiorProduct>) -> NorneZaMainContent {
    override fun invoke(banners: List<DiorCategoryBanner>, bestsellers: List<DiorProduct>, novelty: List<DiorProduct>): NorneZaMainContent {
        return NorneZaMainContent(banners, DiorPromotionsProducts(bestsellers, novelty, emptyList()))
    }
}
