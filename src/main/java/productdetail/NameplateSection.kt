/*
 * Renders the product name section. Each call builds a padded clickable modifier whose click goes
 * to ControllerClick(0) on the controller. It then passes that modifier to ProductNameSection
 * along with the product name as text, its nameplates, the list held in state and both transition
 * scopes.
 */
package productdetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import app.product3.ProductDetails
import Oc.ProductNameSection
import androidx.compose.ui.j

public class NameplateSection(
  private val onLogoClick: ProductDetailsController,
  private val productDetails: ProductDetails,
  private val logoScope: SharedTransitionScope,
  private val visibilityScope: AnimatedVisibilityScope,
  private val state: MutableState<*>,
) : Function2<Composer, Int, Unit> {
  public override operator fun invoke(it: Composer, key1: Int) {
    var changed: Int = key1
    if ((changed and 11) == 2 && it.skipping) {
      it.skipToGroupEnd()
    } else {
      val padding = 8f
      // The same value 8 is passed both to the innermost call and to the outer call that wraps the
      // clickable modifier.
      val modifier = androidx.compose.foundation.layout.e_2.h(
        androidx.compose.foundation.b_2.c(
          androidx.compose.foundation.layout.e_2.j(Modifier, 0f, padding, 0f, 0f, 13)
            .then(androidx.compose.foundation.layout.f_2.a),
          false, null, ControllerClick(0, onLogoClick), 6,
        ),
        0f, padding, 1,
      )
      val name = productDetails.name.toString()
      // state must hold a non-null List, or this cast throws.
      val value = state.value as List<*>
      ProductNameSection(modifier, name, productDetails.nameplates, value, logoScope, visibilityScope, it, 266240)
    }
  }
}
