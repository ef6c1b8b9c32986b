/*
 * Builds the request body for offer listings, either around a fixed brand code or from a user's
 * ProductsQuery. forBrand assembles pagination and a brand filter with optional categories and
 * store; create reuses it with no store and adds a line to the filters. fromQuery maps search
 * text, filters and sorting, and its two flags decide whether filtering goes out as a structured
 * FilterRequest or as any_query parameters.
 */
package app.catalog.carousel

import filter.SortingOption
import filter.FilterQueryBuilder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.PaginationRequest
import shop.catalog.ProductsQuery

/**
 * OffersRequest DTO
 * 
 * Маппит ProductsQuery в тело запроса офферов
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.products.dto.OffersRequest")
data class OffersRequest(
    val pagination: PaginationRequest,
    val deviceId: String?,
    val query: String?,
    val filters: FilterRequest?,
    val sort: Int?,
    /** any_query фильтры */
    val anyqueryFilters: List<String>? = null,
    val mainSearch: Boolean = false,

    ) {
    companion object {
        /**
         * Создаёт запрос для бренда
         */
        fun forBrand(
            deviceId: String?,
            categories: List<String>?,
            storeCode: String?,
            limit: Int,
            offset: Int
        ): OffersRequest {
            val pagination = PaginationRequest(limit = limit, offset = offset)
            // Starts from FilterRequest.EMPTY so unset fields keep their empty defaults; a
            // non-null storeCode becomes a one-element list, while a null one leaves storeCode
            // null.
            val filters = FilterRequest.EMPTY.copy(
                categoriesCode = categories,
                brandsCode = listOf("christian_dior"),
                storeCode = storeCode?.let { listOf(it) },
            )
            // Brand requests carry no search text and no sort.
            return OffersRequest(
                pagination = pagination,

                query = null,

                deviceId = deviceId,

                filters = filters,

                sort = null,

                mainSearch = false,
            )
        }


        /** The shop-in-shop's offers of the given categories and line. */
        fun create(deviceId: String?, categories: List<String>?, line: String?, limit: Int, offset: Int): OffersRequest =
            forBrand(deviceId, categories, null, limit, offset).let { it.copy(filters = it.filters?.copy(line = line)) }

        /**
         * ✅ Конвертирует ProductsQuery в OffersRequest
         */
        fun fromQuery(deviceId: String?, query: ProductsQuery, offset: Int, mainSearch: Boolean, anyqueryEnabled : Boolean): OffersRequest {
            // Page size is fixed at 20; only the offset comes from the caller.
            val pagination = PaginationRequest(limit = 20, offset = offset)

            val searchQuery = query.searchQuery?.value
            // Конвертируем в FilterRequest
            val filters =
                if (!anyqueryEnabled || !mainSearch)
                    // Structured filters are built unless both anyqueryEnabled and mainSearch are
                    // true, so only one of filters and anyqueryParams is computed per call.
                    FilterRequest.fromFilters(query.filters, query.categories, query.brandCode?.value)
                else
                    null
            // any_query фильтры
            val anyqueryParams =
                if (anyqueryEnabled && mainSearch)
                    // For example, anyqueryEnabled = true and mainSearch = true gives filters =
                    // null and query parameters built from the filters and price range instead.
                    FilterQueryBuilder.buildQueryParams(query.filters, query.pricesRange)
                else
                    null

            // Конвертируем sort в API формат
            val sort = when (query.sorting) {
                // The API sort codes are the ones the shop's web links carry (DeepLinkParser); the
                // default order sends none.
                SortingOption.DEFAULT -> null
                // Codes run 1 to 6, one per non-default option; PriceDescending, for example, is
                // sent as 2.
                SortingOption.PriceAscending -> 1
                SortingOption.PriceDescending -> 2
                SortingOption.DiscountSize -> 3
                SortingOption.Popularity -> 4
                SortingOption.Rating -> 5
                SortingOption.Newness -> 6
            }



            // anyqueryFilters stays null outside any_query mode.
            return OffersRequest(
                pagination = pagination,
                query = searchQuery,
                deviceId = deviceId,
                filters = filters,
                sort = sort,
                anyqueryFilters = anyqueryParams,
                mainSearch = mainSearch
            )
        }
    }
}
