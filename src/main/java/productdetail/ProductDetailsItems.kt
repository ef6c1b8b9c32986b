/*
 * Keeps one prebuilt item, spacerItem, created once from a fixed number and SpacerItemContent.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function3

public object ProductDetailsItems {
  public val spacerItem: Z.b_2 = Z.b_2(377615273, SpacerItemContent, false)

  public object SpacerItemContent : Function3<A.f_2, Composer, Int, Unit> {
    public override operator fun invoke(
      `$this$item`: A.f_2,
      it: Composer,
      key1: Int,
    ) {
      // It is skipped when nothing changed and skipping is allowed; otherwise it emits y.s0_2 with
      // a modifier built from 16.
      if ((key1 and 81) == 16 && it.skipping) {
        it.skipToGroupEnd()
      } else {
        y.s0_2.a(it, androidx.compose.foundation.layout.f_2.c(Modifier, 16f))
      }
    }
  }
}
