/*
 * Captures one set of ClickableText arguments, TextStyle included, and repeats that call each time
 * it is invoked with a Composer.
 */
package app.banner2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

class VolumeButtonRestartLambda(
  val text: String,
  val onClick: () -> Unit,
  val modifier: Modifier,
  val label: String,
  val enabled: Boolean,
  val shape: Z.b_2,
  val textStyle: TextStyle,
  val selected: Boolean,
  val elevation: y.g0_2,
  val `$changed`: Int,
  val `$default`: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(p1: Composer, p2: Int) {
    // p2 is unused; the stored mask has its lowest bit set first.
    ClickableText(text, onClick, modifier, label, enabled, shape, textStyle, selected, elevation, p1, K.n_2.d(this.`$changed` or 1), `$default`)
  }
}
