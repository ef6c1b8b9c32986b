package app.refresh

import analytics.EventHandler
import app.dior.NorneZaRepository
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.ui.utils.combineLatest
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.mapLatest
import app.ui.utils.observeReplica
import app.ui.utils.stateOf
import catalog2.Category
import catalog2.DataStream
import catalog2.ProductId
import catalog2.ShopService
import com.arkivanov.decompose.ComponentContext
import events.InsiderEvents
import replica.paged.withKey
import norneza.DiorLine
import norneza.DiorProductsQuery

class NorneZaLineProductsComponent(
  componentContext: ComponentContext,
  private val categoryCode: String,
  private val line: DiorLine,
  private val onOutput: (ProductListEvents.Output) -> Unit,
  private val errorHandler: ErrorHandler,
  private val diorRepository: NorneZaRepository,
  private val cartProductsHandler: ShopService,
  insiderService: EventHandler,
  productDetailsHandler: DataStream,
) : ProductListEvents,
  ComponentContext by componentContext {
  /**
   * One request object keys the store and the favorite update, so both address the same entry.
   */
  private val lineRequest = DiorProductsQuery(categoryCode, line)
  private val lineStore = diorRepository.productsFlow.withKey(lineRequest)
  /**
   * Observed with this component as scope; errors go to errorHandler.
   */
  override val loadingState = lineStore.observeReplica(this, errorHandler)
  /**
   * The offer id flow wins; the product details stream fills in only when it is null.
   */
  override val cart = combineLatest(
    cartProductsHandler.offerIdFlow,
    productDetailsHandler.stream,
    FirstNonNullMerger,
  )

  override val products =
    mapLatest(cartProductsHandler.observeCart().stateOf(this, errorHandler)) {
      LineProductsSelector(it)
    }

  override fun onRefresh() {
    lineStore.refresh()
  }

  override fun onRetry() {
    lineStore.invalidate()
  }

  override fun onLoadNextPage() {
    onOutput(ProductListEvents.Output.BottomSheetRequested(line))
  }

  override fun onProductClick(
    productId: Long,
    name: ProductId?,
    brandName: String,
    brandCode: String,
    productCode: String,
  ) {
    onOutput(
      ProductListEvents.Output.TelviDexRequested(
        productId,
        name,
        brandName,
        brandCode,
        productCode,
      ),
    )
  }

  override fun onCartClick(
    productId: Long,
    name: ProductId?,
    brandName: String,
    brandCode: String,
    productCode: String,
  ) {
    onOutput(
      ProductListEvents.Output.AddToCartRequested(
        productId,
        name,
        brandName,
        brandCode,
        productCode,
      ),
    )
  }

  override fun onFavoriteClick(
    favoriteId: ProductId,
    status: Boolean,
  ) {
    lifecycleCoroutineScope.safeLaunchWithDefaults(errorHandler) {
      // Snapshot taken at click time; a product missing from it gives a null category.
      val loadingState = loadingState.value
      val products =
        loadingState.data?.productsList?.find { it.productId == favoriteId }
      // Null when the product has no category; otherwise its category id is wrapped with this
      // screen's code and line.
      val productId = products?.category?.let {
        Category(it.categoryId, categoryCode, line.line, null, emptyList(), 0)
      }
      diorRepository.updateProducts(lineRequest, productId, favoriteId, status)
    }
  }

  init {
    // Sent once per component instance, on construction.
    insiderService.handle(InsiderEvents.AnalyticsEvent("dior_line_visited", mapOf("line_name" to line.line)))
  }
}
