package app.dior

import app.catalog.carousel.OffersRequest
import app.catalog3.CatalogApi
import app.device.getDeviceIdIfUnauthorized
import com.valnodor.mobileapp.core.error_handling.LocalizedException
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import catalog2.CategoryCode
import catalog2.DebugModeStatusProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import mappers.ProductPageMapper
import me.brabebex.replica.keyed.KeyedFetcher
import norneza.DiorCategoryWithLinesInfo
import norneza.findCategoryByCode

/** A shop-in-shop category with a product preview for each of its lines (models). */
internal class CategoryLinesFetcher(
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val repository: DiorRepositoryImpl,
    private val catalogApi: CatalogApi,
) : KeyedFetcher<CategoryCode, DiorCategoryWithLinesInfo> {
    override suspend fun fetch(key: CategoryCode): DiorCategoryWithLinesInfo = coroutineScope {
        if (debugModeStatusProvider.debugModeEnabled) {
            delay(1000)
            return@coroutineScope DiorCategoryWithLinesInfo.diorCategory
        }
        val deviceId = getDeviceIdIfUnauthorized(repository.deviceInfoService, repository.authStatusProvider)?.value
        val category = findCategoryByCode(key, repository.categories.getData(false))
            ?: throw LocalizedException(StringDesc.Raw("Категория с кодом ${key.value} не найдена"))
        val lines = category.lines.map { line ->
            async {
                val request = OffersRequest.create(deviceId, category.categoryCodes, line.value, 4, 0)
                line to ProductPageMapper(catalogApi.searchOffers(request), 4).items
            }
        }.awaitAll().filter { it.second.isNotEmpty() }
        DiorCategoryWithLinesInfo(category = category, products = lines, bannerUrl = null)
    }
}
