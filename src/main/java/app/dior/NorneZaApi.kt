/*
 * Declares Retrofit POST endpoints for content and catalog searches. Each suspend call returns its
 * response wrapped in DataWrapper, and three of the methods share one bundles path.
 */
package app.dior

import app.catalog.carousel.CarouselRequest
import app.content.dto.BannerRequest
import catalog.norneza.dto.DiorCategoriesResponse as BrandCategoriesResponse
import catalog.norneza.dto.DiorCategoryBannersResponse as BrandCategoryBannersResponse
import catalog.norneza.dto.DiorPromotionProductsResponse as BrandPromotionProductsResponse
import app.network.DataWrapper
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Keeps wildcards out of the generic List types in the Java signatures, which Retrofit reads
 * reflectively.
 */
@JvmSuppressWildcards
public interface NorneZaApi {
    @POST("api/v1/content/bundles:search")
    public abstract suspend fun searchBundles(@Body request: CarouselRequest): DataWrapper<List<BrandPromotionProductsResponse>>

    /**
     * Sends no body, while every other endpoint here sends its request object as the body.
     */
    @POST("api/v1/catalog/dior/filters:search")
    public abstract suspend fun searchBrandFilters(): DataWrapper<BrandCategoriesResponse>

    @POST("api/v1/content/banners:search")
    public abstract suspend fun searchBanners(@Body request: BannerRequest): DataWrapper<List<BrandCategoryBannersResponse>>

    /**
     * Same path, body type and response type as searchBundles and searchBundleSummaries, so these
     * three methods differ only by name.
     */
    @POST("api/v1/content/bundles:search")
    public abstract suspend fun searchBundleProducts(@Body request: CarouselRequest): DataWrapper<List<BrandPromotionProductsResponse>>

    @POST("api/v1/content/bundles:search")
    public abstract suspend fun searchBundleSummaries(@Body request: CarouselRequest): DataWrapper<List<BrandPromotionProductsResponse>>
}
