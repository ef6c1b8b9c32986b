/*
 * A one-argument callback with two modes chosen by kind. Kind 0 takes A0.y_2 coordinates, passes
 * their height to state.k and returns Unit. Any other kind takes a Density and returns an
 * IntOffset whose x is 0 and whose y comes from state.l().
 */
package app.error.retry

import androidx.compose.runtime.i0_2
import androidx.compose.runtime.k
import androidx.compose.runtime.l
import a1.f1
import androidx.compose.ui.unit.Density

internal class PositionLambda(
  val state: i0_2,
  val kind: Int
) : Function1<Any?, Any?> {
  override fun invoke(obj: Any?): Any? {
    when (kind) {
      0 -> {
        val coordinates = obj as A0.y_2
        val i = coordinates.size.height
        state.k(i)
        return Unit
      }
      else -> {
        val density = obj as Density
        // The high 32 bits are 0 and the low 32 bits hold the computed value, which toInt() reads
        // back. Example: if ai.c_2.b of half of state.l() gives 50 and density.f1(2f) gives 4,
        // then y is -54.
        val offset = (0L shl 32) or (
          (-ai.c_2.b(state.l() / 2.0F) - density.f1(2f)).toLong() and 0xffffffffL
        )
        return androidx.compose.ui.unit.IntOffset(0, offset.toInt())
      }
    }
  }
}
