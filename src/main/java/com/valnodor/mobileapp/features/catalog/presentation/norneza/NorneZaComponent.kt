/*
 * Declares the contract for a screen that holds a navigable stack of child screens and a separate
 * bottom-sheet slot. The stack is published as a StateFlow, so the UI can redraw when entries are
 * pushed or popped. Each stack entry wraps the component that its screen draws. Clicks and back
 * actions come in through the methods. ProductDetailsRequest describes two kinds of detail
 * request, and both carry the same fields.
 */
package com.valnodor.mobileapp.features.catalog.presentation.norneza

import app.category.ui.NorneZaBottomSheetData
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import app.catalog.home.CategoryScreen
import products.ui.CategoryProductsComponent
import com.arkivanov.decompose.router.stack.ChildStack
import app.ui.DialogControl
import app.brand.HistoriesProvider
import app.refresh.ProductListEvents
import norneza.BrandLine
import norneza.ShortBrandCategory
import app.norneza.NorneZaMainComponent
import kotlinx.coroutines.flow.StateFlow
import state.ScreenState
import app.norneza.category.NorneZaCategoryComponent

public interface NorneZaComponent {
  /**
   * The bottom-sheet slot is kept apart from childStack, and both of its type arguments are
   * NorneZaBottomSheetData.
   */
  public val panes: DialogControl<NorneZaBottomSheetData, NorneZaBottomSheetData>

  /**
   * The Child entries of this stack are what NorneZaComposables.childContent draws, one screen
   * per entry.
   */
  public val childStack: StateFlow<ChildStack<*, Child>>

  public val uiState: ScreenState

  /**
   * Takes the product id as a plain String, not the ProductId wrapper used in
   * ProductDetailsRequest, so callers pass the raw id.
   */
  public fun onProductClicked(
    productId: String,
    line: BrandLine,
  )

  public fun goBack()

  public fun dismiss()

  public fun updateItems(items: List<ShortBrandCategory>)

  /**
   * Both variants carry the same five fields and only offerId is non-null, so a consumer tells
   * them apart by subtype alone. Any of productId, query, source and position may be absent.
   */
  public sealed interface ProductDetailsRequest {
    public data class ProductDetailsRequested(
      val offerId: OfferId,
      val productId: ProductId?,
      val query: SearchQueryData?,
      val source: SourceData?,
      val position: PositionData?,
    ) : ProductDetailsRequest

    public data class TelviDexRequested(
      val offerId: OfferId,
      val productId: ProductId?,
      val query: SearchQueryData?,
      val source: SourceData?,
      val position: PositionData?,
    ) : ProductDetailsRequest
  }

  /**
   * Every Child type needs a matching branch in NorneZaComposables.childContent, because a type
   * without one reaches the empty else branch there and shows nothing.
   */
  public sealed interface Child {
    /**
     * childContent draws this with NorneZaHeader. Each Child subtype holds exactly one component
     * property, which is all its screen receives.
     */
    public class Main(
      public val component: NorneZaMainComponent,
    ) : Child

    public class CategoryWithLinesInfo(
      public val component: CategoryScreen,
    ) : Child

    public class CategoryWithSubCategoryInfo(
      public val component: NorneZaCategoryComponent,
    ) : Child

    public class LineProducts(
      public val component: ProductListEvents,
    ) : Child

    public class History(
      public val component: HistoriesProvider,
    ) : Child

    public class CategoryProducts(
      public val component: CategoryProductsComponent,
    ) : Child
  }
}
