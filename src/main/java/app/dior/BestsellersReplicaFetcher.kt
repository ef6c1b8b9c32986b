/*
 * Fetches bestsellers by asking the bundle summary search for one summary with the wide carousel
 * filter and converting it into products tagged as Bestsellers. An empty response and a
 * ServerException both give an empty list; the exception is logged first.
 */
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

internal class BestsellersReplicaFetcher(
    private val norneZaApi: NorneZaApi,
) : Fetcher<List<DiorProduct>> {
    override suspend fun fetch(): List<DiorProduct> {
        return try {
            val request = CarouselRequest(filterRequest = CarouselFilterRequest.wideFilter, pagination = PaginationRequest(limit = 1, offset = 0))
            val response = norneZaApi.searchBundleSummaries(request)
            // Only the first summary is read, which matches the limit of 1 in the request.
            response.data.firstOrNull()?.toPromotionProducts(ProductListType.Bestsellers).orEmpty()
        } catch (e: ServerException) {
            logError(LogTags.DIOR_REPOSITORY, e)
            emptyList()
        }
    }
}
