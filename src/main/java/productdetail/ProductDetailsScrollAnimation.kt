/*
 * Animates a Dp state from its current value to 120 and writes each frame's value back through
 * ScrollValueUpdater. run suspends until the animation finishes.
 */
package productdetail

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

public class ProductDetailsScrollAnimation(
  private val scrollState: MutableState<Dp>,
) {
  public suspend fun run() {
    val startDp: Dp = scrollState.value
    val anim = G3.a_2.f<Float>(0, 0, null, 7)
    val updater = ScrollValueUpdater(scrollState)

    // The velocity that animate reports is ignored, and only the value is stored.
    animate(startDp.value, 120f, animationSpec = anim, block = updater)
  }

  public class ScrollValueUpdater(
    private val scrollState: MutableState<Dp>,
  ) : Function2<Float, Float, Unit> {
    public override fun invoke(value: Float, velocity: Float) {
      scrollState.value = Dp(value)
    }
  }
}
