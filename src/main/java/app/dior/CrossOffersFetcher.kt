package app.dior

import app.catalog.carousel.CarouselFilterRequest
import app.catalog.carousel.CarouselRequest
import app.ui.utils.logError
import network.dto.PaginationRequest
import catalog.norneza.dto.toPromotionProducts
import catalog2.ProductId
import com.valnodor.mobileapp.core.error_handling.ServerException
import logging.LogTags
import logging.DIOR_REPOSITORY
import me.brabebex.replica.keyed.KeyedFetcher
import norneza.DiorProduct
import norneza.ProductListType

/** The products offered with one product: the first bundle of the cross-offers carousel for that product. */
internal class CrossOffersFetcher(
    private val norneZaApi: NorneZaApi,
) : KeyedFetcher<ProductId, List<DiorProduct>> {
    override suspend fun fetch(key: ProductId): List<DiorProduct> {
        return try {
            val filter = CarouselFilterRequest.extendedFilter.copy(productId = key.value)
            val request = CarouselRequest(filterRequest = filter, pagination = PaginationRequest(limit = 1, offset = 0))
            norneZaApi.searchBundles(request).data.firstOrNull()?.toPromotionProducts(ProductListType.CrossOffers).orEmpty()
        } catch (e: ServerException) {
            logError(LogTags.DIOR_REPOSITORY, e)
            emptyList()
        }
    }
}
