/*
 * Retrofit endpoint that loads the category list, optionally filtered by brand or parent code;
 * Retrofit omits null filters from the query.
 */
package app.catalog.categories

import retrofit2.http.GET
import retrofit2.http.Query

internal interface CategoriesApi {
    @GET("api/v1/catalog/categories")
    suspend fun fetchCategories(
        @Query("brandCode") brandCode: String? = null,
        @Query("parentCode") parentCode: String? = null,
    ): CategoryListDto
}
