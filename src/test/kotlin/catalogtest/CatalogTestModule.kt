package catalogtest

import android.content.Context
import app.banner.BannerSource
import app.banner.BannersRepositoryImpl
import app.catalog.categories.CategoriesApi
import app.catalog.categories.CategoriesRepository
import app.catalog.categories.CategoriesRepositoryImpl
import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepository
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.catalog.productdetails.CatalogOfferApi
import app.catalog.productdetails.ProductDetailsRepository
import app.catalog.productdetails.ProductDetailsRepositoryImpl
import app.catalog3.CatalogApi
import app.catalog3.ProductsReplica
import app.catalog3.ProductsRepositoryImpl
import app.content.ContentApi
import app.crashlytics.CrashlyticsService
import app.network.ApiServiceFactory
import catalog.filters.FilterInfoRepository
import catalog.filters.FiltersApi
import catalog.filters.FiltersRepository
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.FavoriteRepository
import me.brabebex.replica.client.ReplicaClient
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/**
 * The catalog entries of app/catalog/components/ModuleDefinition (still left out), built the same
 * way, with what App.onCreate hands in (the context); Firebase is not started under Robolectric,
 * so Crashlytics keeps nothing.
 */
val catalogTestModule = module {
    single<Context> { RuntimeEnvironment.getApplication() }
    single { ReplicaClient() }
    single<CrashlyticsService> {
        object : CrashlyticsService {
            override fun setCustomKey(key: String, value: String) = Unit
            override fun recordException(exception: Exception) = Unit
            override fun log(message: String) = Unit
        }
    }
    single { get<ApiServiceFactory>().createService(CategoriesApi::class.java) }
    single { get<ApiServiceFactory>().createService(CatalogApi::class.java) }
    single { get<ApiServiceFactory>().createService(FiltersApi::class.java) }
    single { get<ApiServiceFactory>().createService(CatalogOfferApi::class.java) }
    single { get<ApiServiceFactory>().createService(ContentApi::class.java) }
    single<CategoriesRepository> { CategoriesRepositoryImpl(get(), get(), get()) }
    single<FiltersRepository> { FilterInfoRepository(get(), get(), get(), get(), get()) }
    single<ProductsReplica> { ProductsRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) }
    single { ProductDetailsRepositoryImpl(get(), get(), get(), get()) } binds
        arrayOf(ProductDetailsRepository::class, DataStream::class)
    single<BannerSource> { BannersRepositoryImpl(get(), get(), get(), get(), get()) }
    single { FavoriteJobLauncher() }
    single { get<ApiServiceFactory>().createService(FavoriteProductsApi::class.java) }
    single { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) } binds
        arrayOf(FavoriteProductsRepository::class, FavoriteRepository::class)
}
