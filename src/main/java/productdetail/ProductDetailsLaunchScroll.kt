/*
 * Handles a click by checking the review count and, when there are reviews, starting two
 * coroutines in scope. The count comes from the loaded review page when there is one, and
 * otherwise from the product's review summary. One coroutine animates priceState toward 120; the
 * other moves lazyListState to the index held in scrollState.
 */
package productdetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.i0_2
import androidx.compose.ui.unit.Dp
import app.ui.utils.LoadableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.product3.ProductDetails
import app.product3.ProductReviews

public class ProductDetailsLaunchScroll(
  private val productDetails: ProductDetails,
  private val scope: CoroutineScope,
  private val expandedState: MutableState<*>,
  private val priceState: MutableState<Dp>,
  private val lazyListState: A.O_2,
  private val scrollState: i0_2,
) : Function0<Unit> {
  public override operator fun invoke() {
    // expandedState must hold a LoadableState. Loaded ProductReviews take precedence over the
    // summary.
    val lastPage: ProductReviews? = (expandedState.value as LoadableState<*>).data as ProductReviews?
    val amount: Int = if (lastPage != null) lastPage.totalAmount else (productDetails.review?.amount ?: 0)
    // When the count is zero, nothing is launched. For example, there may be no loaded page and no
    // summary, or a summary amount of 0.
    if (amount != 0) {
      // The two jobs run concurrently, and neither waits for the other.
      scope.launch {
        ProductDetailsScrollAnimation(priceState).run()
      }
      scope.launch {
        ProductDetailsScrollToIndex(lazyListState, scrollState).run()
      }
    }
  }

}
