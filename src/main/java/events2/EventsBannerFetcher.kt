package events2

import app.content.dto.BannerRequest
import app.device.getDeviceIdIfUnauthorized
import app.ui.utils.logError
import banner2.BannerQuery
import com.valnodor.mobileapp.core.error_handling.ServerException
import logging.LogTags
import logging.CONTENT

// Server errors are logged and reported; the banner then falls back to an empty image.
internal suspend fun EventsRepositoryImpl.fetchEventsBanner(): String {
    return try {
        val deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionFlowSource)
        // No banner page code names the events section: the request names no page.
        val request = BannerRequest.fromQuery(BannerQuery(page = null), deviceId?.value, 1, 0)
        // Only the first banner is used; an empty list yields an empty image.
        val bannerResponse = contentApi.searchBanners(request).data.firstOrNull()
        bannerResponse?.mobileMedia ?: ""
    } catch (e: ServerException) {
        logError(LogTags.CONTENT, e)
        crashlyticsService.recordException(e)
        ""
    }
}
