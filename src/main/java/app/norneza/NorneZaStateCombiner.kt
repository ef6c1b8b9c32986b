package app.norneza

import app.functions.Function3
import norneza.BannerDto
import norneza.DiorProduct
import norneza.DiorPromotionsProducts
import norneza.NorneZaMainContent

internal object NorneZaStateCombiner : Function3<List<BannerDto>, List<DiorProduct>, List<DiorProduct>, NorneZaMainContent> {
    override fun invoke3(banners: List<BannerDto>, bestsellers: List<DiorProduct>, novelty: List<DiorProduct>): NorneZaMainContent {
        // The third promotions list is always empty. Only bestsellers and novelty come from the
        // repository streams.
        return NorneZaMainContent(banners, DiorPromotionsProducts(bestsellers, novelty, emptyList()))
    }
}
