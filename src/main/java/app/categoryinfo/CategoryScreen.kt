/*
 * Declares the contract for a category product listing: its current data is exposed as StateFlows,
 * scroll commands come through a plain Flow, and the methods are what the UI calls for user
 * actions, ads, filters and favourites. The callback wrappers in this package bind to
 * showEmptyState, onFiltersButtonClick and onSortingButtonClick, and CategoryInfoCollector drives
 * setLoading. The nested CategoryEvent types carry the data each navigation request needs.
 */
package app.categoryinfo

import B.Z_2
import app.ui.DialogControl
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.ui.utils.ScrollCommand
import catalog.category.CategoryInfo
import catalog2.AdProduct
import catalog2.Category
import catalog2.CategoryCode
import catalog2.EventSource
import catalog2.OfferId
import catalog2.ProductAnimationInfo
import catalog2.ProductId
import catalog2.ProductPosition
import catalog2.SearchQueryData
import filter.FilterValues
import filter.SortingOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import kotlin.Unit

interface CategoryScreen {
  val navigation: Z_2

  val title: StateFlow<String>

  val getProducts: StateFlow<List<ProductId>>

  val productPages: StateFlow<LoadableState<CategoryInfo>>

  val offerState: StateFlow<OfferId?>

  val events: Flow<ScrollCommand>

  /**
   * Null means no filter page state is available; observers must handle that case.
   */
  val filterState: StateFlow<PagedState<*>?>

  /**
   * A null position gives no scroll target to restore.
   */
  val getScrollPosition: StateFlow<Int?>

  val getSorting: StateFlow<SortingOption?>

  /** The ad banner's placement id for the category's level; empty while the category is unknown. */
  val adPlacementId: StateFlow<String>

  val bottomSheet: DialogControl<Unit, Unit>

  fun showSearch()

  fun onFiltersButtonClick()

  fun showCategoryInfo()

  fun onSortingButtonClick()

  fun setLoading(isLoading: Boolean)

  fun showEmptyState()

  fun showError()

  fun hideEmptyState()

  /**
   * Only offerId is required; every other argument may be null.
   */
  fun openProductDetails(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: EventSource?, position: ProductPosition?)

  /**
   * Takes the same arguments as openProductDetails, plus ad and price data, so clicks can be
   * tracked separately from navigation.
   */
  fun trackProductClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: EventSource?, position: ProductPosition?, adProduct: AdProduct?, maxPrice:Int?, price:Int?)
  fun loadAd(id: String, size: Size, location: Category)
  /**
   * Has the same signature as loadAd; which one to call depends on whether an ad for that location
   * was already requested.
   */
  fun reloadAd(id: String, size: Size, location: Category)
  fun updateProduct(product: AdProduct, position: Int, price: Int)
  fun setBannerHeight(height: Float)
  /**
   * Ads are removed by location alone, so the id and size used to load them are not needed here.
   */
  fun removeAd(location: Category)
  fun setFilters(filters: FilterValues)
  fun setSorting(sorting: SortingOption)
  fun setFavorite(productId: ProductId, isFavorite: Boolean)
  fun setCategories(categories: Set<CategoryCode>)


  /**
   * Each subtype is an immutable value; data classes compare by content, so two identical requests
   * are equal.
   */
  interface CategoryEvent {
    public data class SortingRequested(
      val selectedSorting: SortingOption
    ): CategoryEvent

    // Carries both the user's categories and the preconfigured ones, so a filter screen can tell
    // them apart.
    public data class FilterRequested(
      val rootCategoryCode: CategoryCode,
      val categories: Set<CategoryCode>,
      val preconfiguredCategories: Set<CategoryCode>,
      val selectedFilters: FilterValues
    ): CategoryEvent

    // Needs no payload, so a single shared instance is used.
    public data object SearchRequested : CategoryEvent

    public data class SubCategoryRequested(
      val category: CategoryCode,
    ) : CategoryEvent

    public data class ProductRequested(
      val offerId: OfferId,
      val productId: ProductId?,
      val query: SearchQueryData?,
      val source: EventSource?,
      val position: ProductPosition?,
      val animationInfo: ProductAnimationInfo?,
    ) : CategoryEvent

    // Has the same fields as ProductRequested except animationInfo.
    public data class TelviDexRequested(
      val offerId: OfferId,
      val productId: ProductId?,
      val query: SearchQueryData?,
      val source: EventSource?,
      val position: ProductPosition?,
    ) : CategoryEvent
  }
}
