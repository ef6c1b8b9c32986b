/*
 * Body of the animated-visibility block. Each call reads the index and shows ProductDetailContent
 * with the shared transition scope, the product, the controller and the receiving visibility
 * scope. There is no skip check.
 */
package productdetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function3
import app.product3.ProductDetails

public class ProductDetailsAnimatedContent(
  private val sharedTransitionScope: SharedTransitionScope,
  private val productDetails: ProductDetails,
  private val viewModel: ProductDetailsController,
  private val visibleIndexState: MutableState<Int?>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
  public override operator fun invoke(
    `$this$AnimatedVisibility`: AnimatedVisibilityScope,
    it: Composer,
    key1: Int,
  ) {
    // A null index falls back to 0.
    val v: Int = visibleIndexState.value ?: 0
    ProductDetailScreens.ProductDetailContent(sharedTransitionScope, productDetails, viewModel, v, `$this$AnimatedVisibility`, it, 32832)
  }
}
