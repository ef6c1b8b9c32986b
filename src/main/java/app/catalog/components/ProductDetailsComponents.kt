/*
 * Creates the product details component. The navigation arguments come from the caller, and every
 * service it needs is resolved from the Koin container that the ComponentFactory exposes. Each get
 * runs at call time by type, so a type with no definition in the container makes the call throw.
 * The result is returned directly and this function keeps no state.
 */
package app.catalog.components

import app.di8.ComponentFactory
import app.catalog.productdetails.ProductDetailsRepository
import app.errors.ErrorHandler
import app.dior.NorneZaRepository
import app.selections.BasketStore
import catalog2.BooleanFlag
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.FeatureTogglesState
import catalog2.FlowHolder
import catalog2.ProductAnimationInfo
import catalog2.ProductId
import catalog2.SessionFlowSource
import catalog2.ShopService
import catalog2.StateProvider
import kotlinx.coroutines.CoroutineScope
import com.arkivanov.decompose.ComponentContext
import mail.MailLauncher
import productdetail.RealProductDetailsComponent
import profile.ProfileRepository
import reviews.ReviewsCache
import veltanix.EvroTorTracker
import veltanix.TrackingCallback
import tracker.TechTracker
import messages.MessageService

/**
 * The product arrives both as a raw Long and as an optional ProductId, and both are passed through
 * unchanged. Image, brand name, product name and animation info may be null. Outputs reach the
 * caller untyped through onOutput.
 */
fun ComponentFactory.createProductDetailsComponent(
    componentContext: ComponentContext,
    onOutput: (Any?) -> Unit,
    productId: Long,
    maybeProductId: ProductId?,
    image: String?,
    brandName: String?,
    productName: String?,
    animationInfo: ProductAnimationInfo?
): RealProductDetailsComponent {
    // Each get below is a separate lookup by type. ProductDetailsRepository is requested twice,
    // for productsRepository and for productDetailsRepository, so changing its registration
    // affects both arguments.
    val instanceRegistr = getKoin()
    // Constructor order here is productName, then brandName, the reverse of this function's
    // parameters. The named reviewsCache is followed by the positional animationInfo, so named
    // arguments must stay in place. The two EventHandler types differ only by package, so they
    // are named in full. productsRepository and dataStream both resolve to the one ProductDetailsRepositoryImpl
    // that ModuleDefinition registers under both types.
    return RealProductDetailsComponent(
        componentContext,
        onOutput,
        productId,
        maybeProductId,
        image,
        productName,
        brandName,
        reviewsCache = instanceRegistr.get<ReviewsCache>(),
        animationInfo,
        errorHandler = instanceRegistr.get<ErrorHandler>(),
        productsRepository = instanceRegistr.get<ProductDetailsRepository>(),
        basket = instanceRegistr.get<BasketStore>(),
        mailService = instanceRegistr.get<ShopService>(),
        favoriteJobLauncher = instanceRegistr.get<FavoriteJobLauncher>(),
        sessionFlowSource = instanceRegistr.get<SessionFlowSource>(),
        tracking = instanceRegistr.get<TrackingCallback>(),
        evroTorTracker = instanceRegistr.get<EvroTorTracker>(),
        norneZaRepository = instanceRegistr.get<NorneZaRepository>(),
        stateProvider = instanceRegistr.get<StateProvider<FeatureTogglesState>>(),
        dataStream = instanceRegistr.get<DataStream>(),
        mailLauncher = instanceRegistr.get<MailLauncher>(),
        analyticsEventHandler = instanceRegistr.get<app.events2.EventHandler>(),
        eventHandler = instanceRegistr.get<analytics.EventHandler>(),
        profileRep = instanceRegistr.get<ProfileRepository>(),
        root = instanceRegistr.get<FlowHolder>(),
        scope = instanceRegistr.get<CoroutineScope>(),
        productDetailsRepository = instanceRegistr.get<ProductDetailsRepository>(),
        messageService = instanceRegistr.get<MessageService>(),
        tracker = instanceRegistr.get<TechTracker>(),
        bottomBarStatusService = instanceRegistr.get<BooleanFlag>(),
        cityDataSource = instanceRegistr.get<catalog2.CityDataSource>(),
    )
}
