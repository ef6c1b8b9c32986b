/*
 * Lays out a brand's nameplates as tags in a flow row, each in the normal style with 12dp of space
 * after it.
 */
package app.brands.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import bridge.runComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.brand2.Brand
import app.ui.components.TagItem
import app.ui.components.TagItemStyle

internal class NameplateRowContent(private val state: Brand): Function3<FlowRowScope, Composer, Int, Unit> {
  override fun invoke(p1: FlowRowScope, p2: Composer, p3: Int) {
    // Skips redrawing only when the masked flags equal 16 and the composer is skipping; the brand
    // comes from the constructor, so no change check is made on it.
    if ((p3 and 81 != 16 || !p2.skipping)) {
      p2.runComposable { state.nameplates.forEach { nameplate ->
        TagItem(
          modifier = Modifier.padding(end = 12.dp),
          state = nameplate,
          style = TagItemStyle.Normal,
        )
      } }
    }
    else  {
      p2.skipToGroupEnd()
    }
  }
}
