/*
 * Drives one line's product list inside a category. A DiorProductsQuery built from the category
 * code and line keys the repository's products replica, whose observed state becomes loadingState,
 * while cart and products come from the shop service and details stream. Refresh and retry act on
 * the replica, clicks become events sent to onOutput, and favorite clicks launch a coroutine that
 * calls the repository. A visit event is sent once, at construction.
 */
package app.refresh

import analytics.EventHandler
import app.dior.NorneZaRepository
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.ui.utils.combineLatest
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.mapLatest
import app.ui.utils.observe as observeReplica
import app.ui.utils.stateOf
import catalog2.Category
import catalog2.CategoryCode
import catalog2.DataStream
import catalog2.ProductId
import catalog2.ShopService
import com.arkivanov.decompose.ComponentContext
import analytics.events.AnalyticsEvent
import catalog2.OfferId
import catalog2.PositionData
import catalog2.SearchQueryData
import catalog2.SourceData
import me.brabebex.replica.algebra.normal.map
import me.brabebex.replica.algebra.paged.withKey
import norneza.DiorLine
import norneza.DiorProductsQuery

class NorneZaLineProductsComponent(
  componentContext: ComponentContext,
  private val categoryCode: String,
  private val line: DiorLine,
  private val onOutput: (ProductListEvents.ProductListEvent) -> Unit,
  private val errorHandler: ErrorHandler,
  private val diorRepository: NorneZaRepository,
  private val cartProductsHandler: ShopService,
  insiderService: EventHandler,
  productDetailsHandler: DataStream,
) : ProductListEvents,
  ComponentContext by componentContext {
  /**
   * The same query is later passed to updateProducts, so keep both uses in step.
   */
  private val lineRequest = DiorProductsQuery(CategoryCode(categoryCode), line)
  private val lineStore = diorRepository.productsFlow.withKey(lineRequest)
  override val loadingState = lineStore.observeReplica(this, errorHandler)
  /**
   * Takes the cart loading state when it is non-null, otherwise the product details stream value.
   */
  override val cart = combineLatest(
    cartProductsHandler.loadingState,
    productDetailsHandler.stream,
    FirstNonNullMerger,
  )

  override val products =
    mapLatest(cartProductsHandler.observeCart().map { cart -> cart.products.map { it.productId } }.stateOf(this, errorHandler)) {
      LineProductsSelector(it)
    }

  override fun onRefresh() {
    lineStore.refresh()
  }

  override fun onRetry() {
    lineStore.revalidate()
  }

  /**
   * Emits a bottom sheet request for this line; lineStore is not touched.
   */
  override fun onLoadNextPage() {
    onOutput(ProductListEvents.ProductListEvent.BottomSheetRequested(line))
  }

  override fun onProductClick(
    productId: Long,
    name: ProductId?,
    brandName: String?,
    brandCode: String?,
    productCode: String?,
  ) {
    // Null brand fields stay null, while present ones are wrapped in their query, source and
    // position types.
    onOutput(
      ProductListEvents.ProductListEvent.TelviDexRequested(
        OfferId(productId),
        name,
        brandName?.let(::SearchQueryData),
        brandCode?.let(::SourceData),
        productCode?.let(::PositionData),
      ),
    )
  }

  override fun onCartClick(
    productId: Long,
    name: ProductId?,
    brandName: String?,
    brandCode: String?,
    productCode: String?,
  ) {
    onOutput(
      ProductListEvents.ProductListEvent.ProductDetailsRequested(
        OfferId(productId),
        name,
        brandName?.let(::SearchQueryData),
        brandCode?.let(::SourceData),
        productCode?.let(::PositionData),
      ),
    )
  }

  override fun onFavoriteClick(
    favoriteId: ProductId,
    status: Boolean,
  ) {
    lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
      // Reads the state at click time; if data is absent or the product is not in it, the category
      // passed on is null and the update still runs.
      val loadingState = loadingState.value
      val products =
        loadingState.data?.find { it.productId == favoriteId }
      val productId = products?.category?.let {
        Category(it.categoryId, CategoryCode(categoryCode), line.value, null, emptyList(), 0)
      }
      diorRepository.updateProducts(lineRequest, productId, favoriteId.value, status)
    }
  }

  init {
    insiderService.handle(AnalyticsEvent.CustomEvent("dior_line_visited", mapOf("line_name" to line.value)))
  }
}
