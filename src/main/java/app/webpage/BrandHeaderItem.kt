/*
 * Draws the brand header's full-width categories button inside a lazy list item, reading the brand
 * state for its label and sending clicks to the component, which opens the categories sheet.
 */
package app.webpage

import androidx.compose.foundation.lazy.LazyItemScope
import H0.stringResource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.functions.Function3
import app.widgets.AppButton
import app.widgets.ButtonSize
import app.widgets.ButtonStyle
import com.valnodor.mobileapp.R
import app.ui.utils.LoadableState
import app.brand2.DetailedBrand
import app.brand2.NorneZaBlock

internal class BrandHeaderItem(
  private val brandState: State<LoadableState<DetailedBrand>>,
  private val component: BrandDetailsComponent
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke3(p1: LazyItemScope, p2: Composer, p3: Int) {
    if (p3 and 0x51 != 0x10 || !p2.skipping) {
      // The label is the name of the first button block in the brand's landing info. If the data,
      // the info, the blocks or any such block is missing, it falls back to the string resource.
      // For example, when the blocks hold two button blocks, the first one's name is used.
      AppButton(
        text = brandState.value.data?.norneZaInfo?.blocks
          ?.filterIsInstance<NorneZaBlock.NorneZaButtonBlock>()
          ?.firstOrNull()
          ?.name
          ?: stringResource(R.string.shop_in_shop_categories_button, p2),
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = 24.dp),
        onClick = component::openCategoriesSheet,
        false,
        false,
        size = ButtonSize.Small,
        style = ButtonStyle.NorneZa,
        leadingIcon = R.drawable.sym_android_list,
        null,
        null,
        null,
        null,
        p2,
        1769520,
        0,
        3864
      )
    } else {
      p2.skipToGroupEnd()
    }
  }
}
