/*
 * Wires the catalog's dependencies with Koin: a root module registers shared repositories and API
 * clients, and extension functions on ComponentFactory build the product-review screens. Each
 * factory resolves its services with Koin's get() at the moment it is called, then passes them to
 * the component constructor along with the navigation arguments the caller supplies. A factory
 * call throws if any requested type has no registered definition, so every type a factory asks for
 * must be declared in some loaded module before the factory runs.
 */
package catalog.di

import app.analytics.AnalyticsTracker
import app.beauty.BeautyRepository
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.content.presentation.news.RealNewsComponent
import app.content.ContentApi
import app.content.ToolbarCategoriesRepository
import catalog2.AuthRefresher
import catalog2.BooleanFlag
import catalog2.CityDataSource
import catalog2.OfferId
import catalog2.ShopService
import app.deeplink.DeepLinkParser
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import events.data.EventFiltersRepository
import events.data.EventsRepository
import app.di8.ComponentFactory
import app.geo.CityGeoCoordinateRepository
import analytics.EventHandler
import pages.PageKey
import mail.MailLauncher
import news.NewsRepository
import app.news2.NewsFilter
import app.news2.WebNewsInfo
import org.koin.core.component.get
import org.koin.core.module.Module
import org.koin.dsl.module
import app.catalog.productdetails.ProductDetailsRepository
import reviewcreate.RealProductReviewCreateComponent
import product.reviews.ui.RealProductReviewDetailsComponent
import app.pager.RealProductReviewGalleryComponent
import app.review.RealProductReviewListComponent
import reviews.ReviewsCache
import shops.ShopsSource

/**
 * Singleton definitions registered in the root scope.
 */
val appModule: Module = module {
    // Each single binds the interface type to one shared instance, built by the named definition
    // the first time that type is resolved and reused afterwards.
    single<ContentApi>(definition = ContentApiDefinition)
    single<ShopsSource>(definition = ShopsRepositoryDefinition)
    single<CityGeoCoordinateRepository>(definition = CityGeoCoordinateRepositoryDefinition)
    single<NewsRepository>(definition = NewsRepositoryDefinition)
    single<EventsRepository>(definition = EventsRepositoryDefinition)
    single<EventFiltersRepository>(definition = EventsDataSourceDefinition)
    single<BeautyRepository>(definition = BeautyRepositoryDefinition)
    single<ToolbarCategoriesRepository>(definition = ToolbarCategoriesRepositoryDefinition)
}

/**
 * Builds the full review list for one product; the caller's onOutput callback is forwarded
 * unchanged, so the component reports its results through it.
 */
internal fun ComponentFactory.createAllReviewsComponent(
    componentContext: ComponentContext,
    vendorCode: String,
    productId: Long,
    title: String?,
    onOutput: (Any?) -> Unit
): RealProductReviewListComponent {
    // The explicit type annotation is what tells get() which definition to look up.
    val productDetailsRepository: ProductDetailsRepository = get()
    val shopsService: ShopService = get()
    val reviewsCache: ReviewsCache = get()
    val errorHandler: ErrorHandler = get()
    val booleanFlag: BooleanFlag = get()

    // Arguments are positional, so their order must follow the constructor's parameter order
    // exactly; swapping two same-typed values such as title and vendorCode would compile but
    // misroute data.
    return RealProductReviewListComponent(
        componentContext,
        vendorCode,
        productId,
        title,
        onOutput,
        productDetailsRepository,
        shopsService,
        reviewsCache,
        errorHandler,
        booleanFlag
    )
}

/**
 * Shows a single review identified by reviewId; name and rating are passed in by the caller rather
 * than looked up here.
 */
internal fun ComponentFactory.createReviewDetailsComponent(
    componentContext: ComponentContext,
    reviewId: String,
    name: String,
    rating: Float
): RealProductReviewDetailsComponent {
    val reviewsCache = get<ReviewsCache>()
    val errorHandler = get<ErrorHandler>()
    val booleanFlag: BooleanFlag = get()

    return RealProductReviewDetailsComponent(
        componentContext,
        reviewId,
        name,
        rating,
        reviewsCache,
        errorHandler,
        booleanFlag
    )
}

/**
 * Creates the screen for writing a review, keyed by vendorCode and idApp.
 */
internal fun ComponentFactory.createLeaveReviewComponent(
    componentContext: ComponentContext,
    vendorCode: String,
    idApp: Long
): RealProductReviewCreateComponent {
    val productDetailsRepository = get<ProductDetailsRepository>()
    val reviewsCache = get<ReviewsCache>()
    // The ErrorHandler is kept under the name safeExecutor but fills the same constructor slot as
    // errorHandler in the other factories.
    val safeExecutor = get<ErrorHandler>()
    val booleanFlag = get<BooleanFlag>()

    return RealProductReviewCreateComponent(
        componentContext,
        vendorCode,
        idApp,
        productDetailsRepository,
        reviewsCache,
        safeExecutor,
        booleanFlag
    )
}

/**
 * productId, authorName and authorRating are nullable and are forwarded as given, with no defaults
 * applied here.
 */
internal fun ComponentFactory.createReviewsGalleryComponent(
    componentContext: ComponentContext,
    vendorCode: String,
    productId: String?,
    authorName: String?,
    authorRating: Float?,
    onOutput: (Any?) -> Unit
): RealProductReviewGalleryComponent {
    val reviewsCache: ReviewsCache = get()
    val errorHandler: ErrorHandler = get()
    val booleanFlag: BooleanFlag = get()

    // Unlike the list factory, onOutput comes second here, directly after componentContext, to
    // match this constructor's order.
    return RealProductReviewGalleryComponent(
        componentContext,
        onOutput,
        vendorCode,
        productId,
        authorName,
        authorRating,
        reviewsCache,
        errorHandler,
        booleanFlag
    )
}
