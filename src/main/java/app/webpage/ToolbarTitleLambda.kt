/*
 * Shows the brand logo image, 28 dp wide, as the toolbar title, and skips when the flags report no
 * change and the composer can skip.
 */
package app.webpage

import I4.r_2
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.functions.Function3
import app.ui.utils.LoadableState
import app.brand2.DetailedBrand
import androidx.compose.foundation.layout.RowScope

internal class ToolbarTitleLambda(private val brandState: State<LoadableState<DetailedBrand>>) :
  Function3<RowScope, Composer, Int, Unit> {

  override fun invoke3(p1: RowScope, p2: Composer, p3: Int) {
    if (p3 and 0x51 != 0x10 || !p2.skipping) {
      // Expects loaded brand data with a logo, and uses that logo's media as the image model.
      r_2.a(
        model = brandState.value.data!!.logo!!.media,
        contentDescription = null,
        modifier = Modifier
          .width(28.dp),
        contentScale = null,
        colorFilter = null,
        p2,
        432,
        1016
      )
    } else {
      p2.skipToGroupEnd()
    }
  }
}
