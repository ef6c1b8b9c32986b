/*
 * Drives a news detail screen for one news id. A Replica loaded through ShopsLoader from the
 * repository's favorite flow supplies the detail state, and cart data is exposed both as a merged
 * offer id and as a mapped product list. The detail and cart flows are turned into state with this
 * component and the error handler. Favorite toggles and sharing run as jobs launched through
 * safeLaunch, while each navigation method only wraps its arguments in a ProductsActions.Action
 * and hands it to onOutput.
 */
package app.detail.ui

import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.news2.DetailedNews
import app.news2.NewsId
import app.news2.RichContentId
import app.sharing.OutgoingType
import app.sharing.formatBody
import app.ui.utils.combineLatest
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.mapLatest
import app.ui.utils.stateOf
import app.ui.utils.UrlUtils
import app.category.ui2.ProductListMapper
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.ShopService
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.StateFlow
import mail.MailLauncher
import news.NewsRepository
import app.algebra.ShopsLoader
import me.brabebex.replica.single.Replica

internal class RealNewsDetailsComponent(
  componentContext: ComponentContext,
  private val newsId: Long,
  private val onOutput: (ProductsActions.Action) -> Unit,
  private val errorHandler: ErrorHandler,
  private val newsRepository: NewsRepository,
  private val favoriteJobLauncher: FavoriteJobLauncher,
  private val cartProductsHandler: ShopService,
  productDetailsHandler: DataStream,
  private val sharingService: MailLauncher
) : ComponentContext by componentContext, ProductsActions {
  val detailsFlow: Replica<DetailedNews> =
    ShopsLoader.load(newsRepository.getFavoriteFlow(), NewsId(newsId))
  override val detailsState = detailsFlow.stateOf(this, errorHandler)
  /**
   * Emits the cart's loading-state offer id while it is non-null, and falls back to the product
   * details stream's value otherwise.
   */
  override val cartProductsState = combineLatest(
    cartProductsHandler.loadingState,
    productDetailsHandler.stream, ProductsMerger
  )

  /**
   * Cart contents become state first, then ProductListMapper turns each latest value into the
   * product ids exposed through products.
   */
  val favoriteState = mapLatest(
    cartProductsHandler
      .observeCart()
      .stateOf(this, errorHandler),
    ProductListMapper
  )

  override fun onFavoriteIconCLicked(productId: ProductId, isSaved: Boolean) {
    favoriteJobLauncher.safeLaunch(productId, errorHandler) {
      newsRepository.updateFavoriteProduct(NewsId(newsId), productId.value, isSaved)
    }
  }

  override fun refresh() {
    detailsFlow.refresh()
  }

  override val products: StateFlow<List<ProductId>>
    get() = favoriteState

  override fun onShareClick() {
    // Builds the share link only when loaded detail data has a news url; otherwise the method
    // returns without sending anything.
    val newsLink = detailsState.value.data?.news?.url?.let { link ->
      val urlPartToAppend = "?utm_source=soc_sharing&utm_medium=android&utm_campaign="
      // Empty pieces are dropped before taking the last segment, so a link ending in /news/42/
      // yields 42. The tracking query is appended to that segment, and the result is added after
      // the trimmed full link.
      val ending = link.split("/").filter { it.isNotEmpty() }.last().let { id ->
        UrlUtils.appendQuery(id, urlPartToAppend)
      }
      return@let "${link.trim()}$ending"
    } ?: return

    this.lifecycleCoroutineScope().safeLaunch(errorHandler) {
        sharingService.sendMail(OutgoingType.ShareLink.formatBody(newsLink))
    }
  }

  override fun openListProductDetails(
    offerId: OfferId,
    productId: ProductId?,
    sugDescriptionSource: SearchQueryData?,
    sugRank: SourceData?,
    sugNumberOfResults: PositionData?
  ) {
    onOutput(
      ProductsActions.Action.ProductDetailsRequested(
        offerId,
        productId,
        sugDescriptionSource,
        sugRank,
        sugNumberOfResults
      )
    )
  }

  override fun openRichContent(newsId: RichContentId) {
    onOutput(ProductsActions.Action.RichContentRequested(newsId))
  }

  override fun openSuggestedProductDetails(
    offerId: OfferId,
    productId: ProductId?,
    sugDescriptionSource: SearchQueryData?,
    sugRank: SourceData?,
    sugNumberOfResults: PositionData?
  ) {
    onOutput(
      ProductsActions.Action.TelviDexRequested(
        offerId, productId, sugDescriptionSource, sugRank, sugNumberOfResults
      )
    )
  }

  override fun onShowAllProductClicked() {
    onOutput(ProductsActions.Action.AllProductsRequested)
  }
}
