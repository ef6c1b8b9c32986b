/*
 * Builds a category page: looks the category up by code in the repository's category data, then
 * fetches a first page of up to four offers for each sub category concurrently. Only sub
 * categories with products are kept, in their original order. The fan-out runs inside
 * coroutineScope, so an exception other than ServerException in any child cancels the other
 * children and propagates to the caller. When debug mode is on, the method returns early and never
 * touches the repository or the network.
 */
package app.dior

import logging.LogTags
import logging.CATALOG
import app.catalog3.CatalogApi
import app.device.getDeviceIdIfUnauthorized
import com.valnodor.mobileapp.core.error_handling.LocalizedException
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import app.catalog.carousel.OffersRequest
import app.ui.utils.logError
import catalog2.DebugModeStatusProvider
import com.valnodor.mobileapp.core.error_handling.ServerException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import norneza.DiorCategory
import norneza.DiorCategoryWithSubCategoryInfo
import norneza.ShortDiorCategory
import norneza.CategoryName
import norneza.findCategoryByCode
import norneza.DiorProduct
import catalog2.CategoryCode
import mappers.ProductPageMapper

internal object CategoryWithSubCategoryInfoContinuation {
    /**
     * Requires the code to match a category in the loaded data; otherwise it throws
     * LocalizedException naming that code.
     */
    suspend operator fun invoke(
        categoryCode: CategoryCode,
        catalogApi: CatalogApi,
        debugModeStatusProvider: DebugModeStatusProvider,
        repository: DiorRepositoryImpl
    ): DiorCategoryWithSubCategoryInfo {
        return coroutineScope {
            if (debugModeStatusProvider.debugModeEnabled) {
                // Debug mode answers with the default value after a short delay
                delay(1000)
                return@coroutineScope DiorCategoryWithSubCategoryInfo.DEFAULT
            } else {
                // This is null whenever getDeviceIdIfUnauthorized returns null, and it is passed
                // unchanged into every sub category request.
                val guestDeviceId =
                    getDeviceIdIfUnauthorized(
                        repository.deviceInfoService, repository.authStatusProvider
                    )
                        ?.value
                // The call passes forceRefresh = false, so the data is not reloaded before the
                // lookup.
                val categories = repository.categories.getData(forceRefresh = false)
                val category =
                    findCategoryByCode(
                        categoryCode,
                        categories
                    ) ?: throw LocalizedException(StringDesc.Raw("Категория с кодом ${categoryCode.value} не найдена"))
                val subCategories = category.subCategories
                // Products of every sub category are loaded in parallel; empty ones are left out
                subCategories.map {
                    async {
                        SubCategoryProductsContinuation(
                            subCategory = it,
                            catalogApi = catalogApi,
                            guestDeviceId = guestDeviceId
                        )
                    }
                }.awaitAll().filter { it.second.isNotEmpty() }.let {
                    DiorCategoryWithSubCategoryInfo(
                        category = category,
                        products = it,
                        bannerUrl = null,
                    )
                }
            }
        }
    }

    /**
     * Produces one sub category's preview, pairing its short name and code with up to four
     * products.
     */
    object SubCategoryProductsContinuation {
        suspend operator fun invoke(
            subCategory: DiorCategory,
            catalogApi: CatalogApi,
            guestDeviceId: String?
        ): Pair<ShortDiorCategory, List<DiorProduct>> {
            val shortDiorCategory = ShortDiorCategory(
                name = CategoryName(subCategory.name),
                code = subCategory.categoryCode,
            )
            // A server error only empties this sub category's products
            val products = try {
                // With limit 4, offset 0 and pageSize 4, only the first page of four offers is
                // requested across all of subCategory.categoryCodes, and no store code is passed.
                ProductPageMapper(catalogApi.searchOffers(
                    OffersRequest.forBrand(
                        deviceId = guestDeviceId,
                        categories = subCategory.categoryCodes,
                        storeCode = null,
                        limit = 4,
                        offset = 0
                    )
                ), pageSize = 4).items
            } catch (e: ServerException) {
                logError(LogTags.CATALOG, e)
                emptyList()
            }
            return shortDiorCategory to products
        }
    }
}
