/*
 * Binds one target to a fixed id so a UI callback can be passed around as a plain () -> Unit. Each
 * typed constructor pins the id that matches its argument's type, so invoke's cast succeeds.
 * invoke then calls one no-argument method on the target. The primary constructor is also public;
 * an id that disagrees with the target's type fails with ClassCastException at invoke time.
 */
package app.categoryinfo

import app.ui.DialogControl
import kotlin.Unit
import app.brands.ui.BrandListComponent
import app.orders.events.HomeActions
import app.orders.placement.OrderPlacementComponent2
import app.order.ui2.MainComponent2
import features.payment.PaymentCallbacks
import news.ui.NewsViewModel
import shops.ui.ShopsComponent2

public class CategoryActionRef(private val firstArg: (Any), val id: Int): () -> Unit {
  /**
   * Id 0 routes to onFiltersButtonClick on the category screen.
   */
  public constructor(viewModel: CategoryScreen) : this(viewModel,0)

  public constructor(viewModel: shops.ui.ShopsComponent2): this(viewModel, 1)

  public constructor(viewModel: DialogControl<*, *>) : this(viewModel, 2)

  public constructor(viewModel: MainComponent2) : this(viewModel, 3)

  public constructor(viewModel: OrderPlacementComponent2) : this(viewModel, 4)

  public constructor(viewModel: HomeActions) : this(viewModel, 5)

  public constructor(viewModel: PaymentCallbacks) : this(viewModel, 6)

  public constructor(viewModel: NewsViewModel) : this(viewModel, 7)

  public constructor(viewModel: BrandListComponent) : this(viewModel, 8)

  public override fun invoke(): Unit {
    when(id) {
      0 -> (firstArg as CategoryScreen).onFiltersButtonClick()
      1 -> (firstArg as ShopsComponent2).dispose()
      2 -> (firstArg as DialogControl<*, *>).dismiss()
      3 -> (firstArg as MainComponent2).onLoadNextOffline()
      4 -> (firstArg as OrderPlacementComponent2).onCloseOrderClick()
      5 -> (firstArg as HomeActions).onSeeAllProBeautyClick()
      6 -> (firstArg as PaymentCallbacks).onPaymentSuccess()
      7 -> (firstArg as NewsViewModel).onGoToCatalogClicked()
      else -> (firstArg as BrandListComponent).onRefresh()
    }
  }
}
