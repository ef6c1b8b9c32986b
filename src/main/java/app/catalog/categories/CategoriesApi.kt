package app.catalog.categories

import http.GetRequest
import http.QueryParam

/**
 * Both filters default to null. The no-argument call backs the list of categories across all
 * brands.
 */
internal interface CategoriesApi {
    @GetRequest("api/v1/catalog/categories")
    suspend fun fetchCategories(
        @QueryParam("brandCode") brandCode: String? = null,
        @QueryParam("parentCode") parentCode: String? = null,
    ): CategoryListDto
}
