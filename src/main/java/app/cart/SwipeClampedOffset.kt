package app.cart

import androidx.compose.runtime.h0_2
import androidx.compose.runtime.h

/**
 * Ширина открытой области свайпа: [restingOffset], пока карточка не сдвинута влево,
 * иначе текущий сдвиг, ограниченный [maxOffset].
 */
public class SwipeClampedOffset(
  private val restingOffset: Float,
  private val maxOffset: Float,
  private val offset: h0_2,
) : Function0<Float> {
  override fun invoke(): Float {
    // Example with maxOffset 120: offset 0 gives restingOffset, -50 gives 50, and -200 is clamped
    // to 120.
    val result = if (offset.h() >= 0f) {
      restingOffset
    } else {
      val current = offset.h()
      if (current <= -maxOffset) {
        maxOffset
      } else {
        -offset.h()
      }
    }
    return result
  }
}
