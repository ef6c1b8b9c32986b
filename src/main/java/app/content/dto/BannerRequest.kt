/*
 * Turns a banner query into the serializable request body: fromQuery builds a BannerFilterRequest
 * with the page and type codes, the device ID and the raw category and brand code values, then
 * pairs it with a PaginationRequest. Query fields that are absent leave their filter fields null.
 */
package app.content.dto

import banner2.BannerPage
import banner2.BannerQuery
import banner2.BannerType
import kotlinx.serialization.Serializable
import network.dto.PaginationRequest

/**
 * Both parts are required, so every request carries a filter object even when all of its fields
 * are null.
 */
@Serializable
data class BannerRequest(
    val filter: BannerFilterRequest,
    val pagination: PaginationRequest
) {
    companion object {
        /**
         * limit and offset go to the pagination; query.page becomes the filter's numeric page code.
         */
        fun fromQuery(
            query: BannerQuery,
            deviceId: String?,
            limit: Int,
            offset: Int
        ): BannerRequest =
            BannerRequest(
                filter = BannerFilterRequest(
                    page = when (query.page) {
                        // These page codes are not contiguous: 6 and 7 are never produced here.
                        BannerPage.Home -> 1
                        BannerPage.PLP -> 2
                        BannerPage.Cart -> 3
                        BannerPage.PDP -> 4
                        BannerPage.SPLASH -> 5
                        BannerPage.CAT_GUIDE -> 8
                        // Because null is listed next to every constant, this when is exhaustive
                        // without an else, so a new BannerPage constant will not compile until it
                        // gets a code here.
                        null -> null
                    },
                    deviceId = deviceId,
                    categoryCode = query.categoryCode?.value,
                    brandCode = query.brandCode?.value,
                    type = query.type?.let {
                        // A null query type leaves the filter type null.
                        when (it) {
                            // Type codes run from 1 to 7, and since this when has no else, a new
                            // BannerType constant must be mapped here before the code compiles.
                            BannerType.GIF -> 1
                            BannerType.VIDEO -> 2
                            BannerType.STATIC -> 3
                            BannerType.PROMO_AREA -> 4
                            BannerType.MAIN -> 5
                            BannerType.RUNNING_LINE -> 6
                            BannerType.CUBE -> 7
                        }
                    }
                ),
                pagination = PaginationRequest(
                    limit = limit,
                    offset = offset
                )
            )
    }
}
