/*
 * Loads up to four banners from the banner search API and maps each one to a DiorCategoryBanner
 * with its image and link. A ServerException is logged under the repository tag and turned into an
 * empty list, so callers get no banners instead of an error. Other exceptions still reach the
 * caller.
 */
package app.dior

import app.content.dto.BannerFilterRequest
import app.content.dto.BannerRequest
import app.device.getDeviceIdIfUnauthorized
import app.ui.utils.logError
import network.dto.PaginationRequest
import me.brabebex.replica.single.Fetcher
import com.valnodor.mobileapp.core.error_handling.ServerException
import logging.LogTags
import logging.DIOR_REPOSITORY
import norneza.DiorCategoryBanner

internal class BannersReplicaFetcher(
    private val repository: DiorRepositoryImpl,
    private val norneZaApi: NorneZaApi,
) : Fetcher<List<DiorCategoryBanner>> {
    override suspend fun fetch(): List<DiorCategoryBanner> {
        return try {
            // The device id is taken only when getDeviceIdIfUnauthorized returns one; otherwise
            // the filter carries null.
            val deviceId = getDeviceIdIfUnauthorized(repository.deviceInfoService, repository.authStatusProvider)?.value
            val request = BannerRequest(filter = BannerFilterRequest(page = 3, deviceId = deviceId), pagination = PaginationRequest(limit = 4, offset = 0))
            val response = norneZaApi.searchBanners(request)
            // A null mobileMedia goes through orEmpty, so that banner is still kept.
            response.data.map { DiorCategoryBanner(image = it.mobileMedia.orEmpty(), link = it.url) }
        } catch (e: ServerException) {
            logError(LogTags.DIOR_REPOSITORY, e)
            emptyList()
        }
    }
}
