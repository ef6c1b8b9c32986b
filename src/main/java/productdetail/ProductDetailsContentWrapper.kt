/*
 * Entry content that receives the current ProductDetails. It looks up the theme colours from the
 * composition and builds a ProductDetailsSharedLayout from them and the captured controller, list
 * state, navigator, scopes and state holders.
 */
package productdetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.theme.CustomColors
import app.theme.LocalCustomColors
import kotlin.jvm.functions.Function4
import kotlinx.coroutines.CoroutineScope
import app.product3.ProductDetails

public class ProductDetailsContentWrapper(
  private val onAction: ProductDetailsController,
  private val lazyListState: A.O_2,
  private val navigator: s0.a_2,
  private val sharedTransitionScope: SharedTransitionScope,
  private val visibilityState: AnimatedVisibilityScope,
  private val priceState: MutableState<*>,
  private val scope: CoroutineScope,
  private val expandedState: MutableState<Boolean>,
  private val headerState: MutableState<Int?>,
) : Function4<ProductDetails, Boolean, Composer, Int, Unit> {
  public override operator fun invoke(
    productDetails: ProductDetails,
    homeScreenUiState: Boolean,
    it: Composer,
    key3: Int,
  ) {
    // Composition fails with an exception when no provider supplies CustomColors, so this content
    // must sit inside the custom theme.
    val customColors: CustomColors = it.consume(LocalCustomColors) as CustomColors?
      ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    // The layout instance is recreated on every call, so it always holds the ProductDetails passed
    // in this time.
    q.J0_2.a(
      null,
      Z.c_2.c(
        -1825379066, it,
        ProductDetailsSharedLayout(productDetails, onAction, lazyListState, navigator, sharedTransitionScope, visibilityState, priceState, customColors, scope, expandedState, headerState),
      ),
      it, 48,
    )
  }
}
