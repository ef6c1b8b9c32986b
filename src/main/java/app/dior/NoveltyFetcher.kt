package app.dior

import app.catalog.carousel.CarouselFilterRequest
import app.catalog.carousel.CarouselRequest
import app.ui.utils.logError
import network.dto.PaginationRequest
import catalog.norneza.dto.toPromotionProducts
import me.brabebex.replica.single.Fetcher
import com.valnodor.mobileapp.core.error_handling.ServerException
import logging.LogTags
import logging.DIOR_REPOSITORY
import norneza.DiorProduct
import norneza.ProductListType

/** The shop-in-shop's novelties: the first bundle of the novelties carousel, as BestsellersReplicaFetcher reads the bestsellers. */
internal class NoveltyFetcher(
    private val norneZaApi: NorneZaApi,
) : Fetcher<List<DiorProduct>> {
    override suspend fun fetch(): List<DiorProduct> {
        return try {
            val request = CarouselRequest(filterRequest = CarouselFilterRequest.compactFilter, pagination = PaginationRequest(limit = 1, offset = 0))
            norneZaApi.searchBundleProducts(request).data.firstOrNull()?.toPromotionProducts(ProductListType.Novelties).orEmpty()
        } catch (e: ServerException) {
            logError(LogTags.DIOR_REPOSITORY, e)
            emptyList()
        }
    }
}
