package components

import app.catalog.productdetails.ProductDetailsRepository
import app.di8.ComponentFactory
import catalog2.ProductAnimationInfo
import catalog2.ProductId
import catalog2.StateProvider
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get
import productdetail.RealProductDetailsComponent
import catalog2.FeatureTogglesState

/**
 * The product page for [productId], with its collaborators from the container, as
 * app/catalog/components/ComponentsKt.kt (still left out) builds it.
 */
fun ComponentFactory.createProductDetailsComponent(
    componentContext: ComponentContext,
    onOutput: (Any?) -> Unit,
    productId: Long,
    maybeProductId: ProductId?,
    image: String?,
    brandName: String?,
    productName: String?,
    animationInfo: ProductAnimationInfo?,
): RealProductDetailsComponent = RealProductDetailsComponent(
    componentContext,
    onOutput,
    productId,
    maybeProductId,
    image,
    productName,
    brandName,
    reviewsCache = get(),
    animationInfo,
    errorHandler = get(),
    productsRepository = get(),
    basket = get(),
    mailService = get(),
    favoriteJobLauncher = get(),
    sessionFlowSource = get(),
    tracking = get(),
    evroTorTracker = get(),
    norneZaRepository = get(),
    stateProvider = get<StateProvider<FeatureTogglesState>>(),
    dataStream = get(),
    mailLauncher = get(),
    analyticsEventHandler = get(),
    eventHandler = get(),
    profileRep = get(),
    root = get(),
    scope = get(),
    productDetailsRepository = get<ProductDetailsRepository>(),
    messageService = get(),
    tracker = get(),
    deviceMonitor = get(),
)
