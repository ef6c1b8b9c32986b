package app.catalog.categories

import retrofit2.http.GET as GetRequest
import retrofit2.http.Query as QueryParam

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
