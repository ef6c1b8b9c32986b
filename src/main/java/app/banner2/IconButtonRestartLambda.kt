/*
 * Stores one set of ClickableAnnotatedText arguments and replays that call whenever it is invoked
 * with a Composer.
 */
package app.banner2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class IconButtonRestartLambda(
  val icon: M0.b_2,
  val onClick: () -> Unit,
  val modifier: Modifier,
  val label: String,
  val enabled: Boolean,
  val shape: Z.b_2,
  val selected: Boolean,
  val elevation: y.g0_2,
  val `$changed`: Int,
  val `$default`: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(p1: Composer, p2: Int) {
    // The incoming Int is ignored; only the stored mask, with its lowest bit set, is forwarded.
    ClickableAnnotatedText(icon, onClick, modifier, label, enabled, shape, selected, elevation, p1, K.n_2.d(this.`$changed` or 1), `$default`)
  }
}
