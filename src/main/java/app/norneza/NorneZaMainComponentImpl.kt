/*
 * Implements the brand page on a delegated ComponentContext. Three repository streams are combined
 * into the page content and exposed as a loadable StateFlow, while the cart and product-details
 * streams give the selected offer id and the cart's product ids. Actions either launch coroutines
 * in the lifecycle scope or wrap their arguments in NorneZaMainEvent values passed to onOutput.
 * The init block subscribes BrandVisitedTracker to the same lifecycle.
 */
package app.norneza

import app.dior.NorneZaRepository
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.ui.utils.LoadableState
import app.ui.utils.ScrollCommand
import app.ui.utils.combineLatest
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.mapLatest
import app.ui.utils.scrollCommandChannel
import app.ui.utils.stateOf
import catalog2.DataStream
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ProductPosition
import catalog2.ProductSource
import catalog2.SearchQuery
import catalog2.ShopService
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import me.brabebex.replica.algebra.normal.combine
import me.brabebex.replica.algebra.normal.map
import norneza.DiorProduct
import norneza.NorneZaMainContent

internal class NorneZaMainComponentImpl(
    componentContext: ComponentContext,
    private val onOutput: (NorneZaMainComponent.NorneZaMainEvent) -> Unit,
    private val diorRepository: NorneZaRepository,
    private val errorHandler: ErrorHandler,
    private val cartProductsHandler: ShopService,
    insiderService: analytics.EventHandler,
    galvenorService: app.events2.EventHandler,
    productDetailsHandler: DataStream,
) : ComponentContext by componentContext, NorneZaMainComponent {

    /**
     * The streams must be passed in the order banners, bestsellers, novelty to match
     * NorneZaStateCombiner's parameters.
     */
    private val combinedState = combine(
        diorRepository.categoryBanners,
        diorRepository.bestsellers,
        diorRepository.novelties,
        NorneZaStateCombiner,
    )

    /**
     * stateOf scopes the StateFlow to this component and receives errorHandler.
     */
    override val stateStore: StateFlow<LoadableState<NorneZaMainContent>> =
        combinedState.stateOf(this, errorHandler)

    /**
     * Cart state wins over product details: if the cart gives null and details give X, the result
     * is X; if the cart gives Y, the result is Y whatever details hold.
     */
    override val cartProducts: StateFlow<OfferId?> = combineLatest<OfferId?, OfferId?, OfferId?>(
        cartProductsHandler.loadingState,
        productDetailsHandler.stream,
        FirstNonNullSelector,
    )

    /**
     * Maps every cart product to its productId, so a cart of two products gives their two ids;
     * NullToEmptyList turns missing data into an empty list.
     */
    override val bestsellers: StateFlow<List<ProductId>> = mapLatest(
        cartProductsHandler.observeCart().map { cart -> cart.products.map { it.productId } }.stateOf(this, errorHandler),
        NullToEmptyList,
    )

    private val eventsChannel = scrollCommandChannel()

    /**
     * Returns the same channel on every read, so emits from callers and from scrollToTop share one
     * channel.
     */
    override val events: FlowCollector<ScrollCommand>
        get() = eventsChannel

    init {
        val lifecycle = componentContext.lifecycle
        // Subscribed once at construction; after that the tracker reports a brand visit on each
        // resume of this lifecycle.
        lifecycle.subscribe(BrandVisitedTracker(lifecycle, insiderService, galvenorService))
    }

    override fun dispose() {
        // Only asks the combined banners, bestsellers and novelties stream to refresh.
        combinedState.refresh()
    }

    override fun onFavoriteClick(product: DiorProduct) {
        lifecycleCoroutineScope().safeLaunchWithDefaults(
            errorHandler = errorHandler,
            onError = null,
            block = {
                diorRepository.updateFavoriteState(
                    product.productId.value,
                    product.promotionProductType,
                    !product.isFavorite,
                )
            },
        )
    }

    override fun openProductDetails(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQuery?,
        source: ProductSource?,
        position: ProductPosition?,
    ) {
        // Forwards the arguments unchanged; openTelviDex differs only in the event type.
        onOutput.invoke(
            NorneZaMainComponent.NorneZaMainEvent.ProductDetailsRequested(
                offerId = offerId,
                productId = productId,
                query = query,
                source = source,
                position = position,
            ),
        )
    }

    override fun openTelviDex(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQuery?,
        source: ProductSource?,
        position: ProductPosition?,
    ) {
        onOutput.invoke(
            NorneZaMainComponent.NorneZaMainEvent.TelviDexRequested(
                offerId = offerId,
                productId = productId,
                query = query,
                source = source,
                position = position,
            ),
        )
    }

    override fun openLink(link: String) {
        onOutput.invoke(NorneZaMainComponent.NorneZaMainEvent.NavigateOnLinkRequested(link))
    }

    override fun scrollToTop() {
        lifecycleCoroutineScope().launch {
            // Waits 100 ms in the lifecycle scope before emitting, so the caller returns at once
            // and the command arrives afterwards.
            delay(100)
            eventsChannel.tryEmit(ScrollCommand.ScrollToTop(false))
        }
    }

    override fun openCategories() {
        onOutput.invoke(NorneZaMainComponent.NorneZaMainEvent.CategoriesBottomSheetRequested)
    }
}
