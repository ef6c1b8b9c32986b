/*
 * Draws one landing block's HTML content as a lazy list item, using the item index to pick the
 * block from the given list.
 */
package app.webpage

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.functions.Function4
import app.brand2.NorneZaLandingBlock
import app.ui.category.HtmlText

internal class CategoryItemsLambda(private val categories: ArrayList<NorneZaLandingBlock>) :
  Function4<LazyItemScope, Int, Composer, Int, Unit> {

  override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
    // When the caller has left these bits unset, this records whether the scope and the index
    // changed, so the composer can skip when neither did.
    var changed = if (p4 and 6 == 0) (if (p3.changed(p1)) 4 else 2) or p4 else p4
    if (p4 and 0x30 == 0) {
      changed = changed or (if (p3.changed(p2)) 32 else 16)
    }
    if (p3.shouldExecute(changed and 1, changed and 0x93 != 0x92)) HtmlText(
      html = categories[p2].content,
      modifier = null,
      color = 0L,
      onLinkClick = null,
      composer = p3,
      changed = 0
    ) else p3.skipToGroupEnd()
  }
}
