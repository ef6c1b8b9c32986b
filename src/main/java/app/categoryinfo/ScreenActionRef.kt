/*
 * Uses the same pattern as CategoryActionRef for a second set of no-argument callbacks. Each
 * constructor pins an id from 0 to 5 that matches its target's type, and invoke calls one method
 * on the cast target. Through the public primary constructor, any id outside that range falls to
 * the else branch, which casts the target to BrandListComponent.
 */
package app.categoryinfo

import app.ui.DialogControl
import kotlin.Unit
import productdetail.ProductDetailsController
import app.product.ProductsViewModel
import cart.main.ShopActions
import app.brands.ui.BrandListComponent

public class ScreenActionRef(private val firstArg: (Any), val id: Int): () -> Unit {
  public constructor(viewModel: CategoryScreen) : this(viewModel,0)

  public constructor(viewModel: DialogControl<*, *>) : this(viewModel, 1)

  public constructor(viewModel: ProductDetailsController) : this(viewModel, 2)

  public constructor(viewModel: ProductsViewModel) : this(viewModel, 3)

  public constructor(viewModel: ShopActions) : this(viewModel, 4)

  public constructor(viewModel: BrandListComponent) : this(viewModel, 5)

  public override fun invoke(): Unit {
    when(id) {
      0 -> (firstArg as CategoryScreen).onSortingButtonClick()
      1 -> (firstArg as DialogControl<*, *>).dismiss()
      2 -> (firstArg as ProductDetailsController).onShareClick()
      3 -> (firstArg as ProductsViewModel).submitSearch()
      4 -> (firstArg as ShopActions).setAnimationAsShown()
      else -> (firstArg as BrandListComponent).retry()
    }
  }
}
