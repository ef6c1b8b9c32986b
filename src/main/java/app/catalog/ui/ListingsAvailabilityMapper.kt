package app.catalog.ui

import app.brand2.DetailedBrand
import app.brand2.NorneZaBlock
import app.brand2.NorneZaQuery
import app.ui.utils.LoadableState

/**
 * Maps [LoadableState] of [DetailedBrand] to [NorneZaQuery] for further processing.
 * Returns null when the brand is not loaded or has no listing block.
 */
internal object ListingsAvailabilityMapper : (LoadableState<DetailedBrand>) -> NorneZaQuery? {
    /**
     * The query is built first but returned only when a listing block exists. A missing brand,
     * missing norneZaInfo or null blocks all yield null.
     */
    override fun invoke(brand: LoadableState<DetailedBrand>): NorneZaQuery? {
        return with(brand.data) {
            val query = (brand.data)?.let { item -> NorneZaQuery(item, null) }
            if (
                this != null &&
                this.norneZaInfo?.blocks?.any { it is NorneZaBlock.NorneZaListingBlock } == true
            ) query
            else null
        }
    }
}
