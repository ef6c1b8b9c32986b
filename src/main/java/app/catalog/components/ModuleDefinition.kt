/*
 * Registers the catalog's Retrofit service interfaces, and the repositories built on them, in a
 * Koin module. Each API is created from the authorized client. Each repository gets its
 * constructor arguments through get(), which Koin fills by parameter type from the other entries
 * here or from modules loaded alongside. bind and binds publish an implementation under its
 * interfaces, so consumers resolve it by abstraction. Singles are created lazily on first request,
 * so the order of the declarations does not matter.
 */
package app.catalog.components

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import app.dior.DiorRepository
import app.dior.DiorRepositoryImpl
import app.dior.ProductCacheRepository
import app.dior.NorneZaApi
import app.dior.NorneZaRepository
import app.banner.BannersRepositoryImpl
import app.network.ApiServiceFactory
import org.koin.core.scope.Scope
import app.banner.BannerSource
import app.catalog3.CatalogApi
import app.catalog3.ProductsRepositoryImpl
import app.catalog3.ProductsReplica
import app.catalog.brands.BrandApi
import app.catalog.brands.BrandsRepository
import app.catalog.brands.BrandsRepositoryImpl
import app.catalog.brands.BrandService
import app.catalog.brands.ErrorReporter
import app.catalog.brands.SampleSettings
import app.catalog.categories.CategoriesApi
import app.catalog.categories.CategoriesRepository
import app.catalog.categories.CategoriesRepositoryImpl
import app.catalog.productdetails.CatalogOfferApi
import app.catalog.productdetails.ProductDetailsRepository
import app.catalog.productdetails.ProductDetailsRepositoryImpl
import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepository
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import catalog.filters.FilterInfoRepository
import catalog.filters.FiltersApi
import catalog.filters.FiltersRepository
import catalog.search.CatalogRepository
import catalog.search.HintsApi
import catalog.search.SearchHistoryStore
import catalog.search.SearchRepositoryImpl
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.FavoriteRepository
import reviews.ReviewRepository
import reviews.ReviewsApi
import reviews.ReviewsCache

/**
 * Every entry is a single, so each registry holds at most one instance of each, shared by all
 * consumers.
 */
// The shop's API client (with the customer's authorization), which the catalog's and the reviews'
// services are built on.
private val Scope.retrofit get() = get<ApiServiceFactory>().authorizedBffRetrofit
/**
 * Reads the same authorizedBffRetrofit property as retrofit, so the reviews API is built from the
 * same client setup.
 */
private val Scope.reviewRetrofit get() = get<ApiServiceFactory>().authorizedBffRetrofit

/**
 * This is a lambda with Module as receiver, so single, bind and binds act on whichever module it
 * is applied to in ComponentsKt.
 */
internal val ModuleDefinition: Module.() -> Unit = {
    single {
        // retrofit.create builds a proxy that implements the annotated interface, and as a single
        // it is built once and then reused.
        retrofit.create(FiltersApi::class.java)
    }

    single {
        retrofit.create(CatalogApi::class.java)
    }

    single {
        retrofit.create(CatalogOfferApi::class.java)
    }

    single {
        retrofit.create(CategoriesApi::class.java)
    }

    single {
        retrofit.create(HintsApi::class.java)
    }

    single {
        retrofit.create(NorneZaApi::class.java)
    }

    single {
        // ReviewsApi is the only entry that is created from reviewRetrofit.
        reviewRetrofit.create(ReviewsApi::class.java)
    }

    single {
        // bind exposes the implementation under its interface, which is the type
        // consumers pass to get.
        BrandsRepositoryImpl(get(), get(), get(), get(), get())
    } bind BrandsRepository::class

    single { BrandService(get()) }
    single { SampleSettings(get()) }
    single { ErrorReporter(get()) }

    single {
        // Each get() takes its type from the matching constructor parameter, and a type with no
        // definition fails only when this single is first resolved.
        CategoriesRepositoryImpl(get(), get(), get())
    } bind CategoriesRepository::class

    single {
        BannersRepositoryImpl(get(), get(), get(), get(), get())
    } bind BannerSource::class

    single {
        ProductsRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get())
    } bind ProductsReplica::class

    single {
        // This can be resolved both as ReviewRepository and, through bind, as ReviewsCache, and
        // both return the same instance.
        ReviewRepository(get(), get(), get())
    } bind ReviewsCache::class

    single { FilterInfoRepository(get(), get(), get(), get(), get()) } bind FiltersRepository::class
    single { SearchRepositoryImpl(get(), get(), get(), get(), get()) } bind CatalogRepository::class
    single {
        // binds registers this one instance under both ProductDetailsRepository and DataStream, so
        // any state it holds is shared by consumers of either type.
        ProductDetailsRepositoryImpl(get(), get(), get(), get())
    } binds arrayOf(ProductDetailsRepository::class, DataStream::class)
    single { DiorRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) } bind NorneZaRepository::class
    single { ProductCacheRepository(get(), get(), get(), get(), get(), get(), get()) } bind DiorRepository::class
    single { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) } binds arrayOf(FavoriteProductsRepository::class, FavoriteRepository::class)
    single { retrofit.create(FavoriteProductsApi::class.java) }
    single { retrofit.create(BrandApi::class.java) }
    single { FavoriteJobLauncher() }
    single {
        // The store takes a single dependency, matched by its constructor parameter type.
        SearchHistoryStore(get())
    }
}
