/*
 * Composable lambda body for a lazy-list item that shows the current category's name as a heading,
 * followed by a full-width button. The button label comes from the first button block in the
 * loaded brand's NorneZa info. It falls back to a string resource when the data, the info, the
 * blocks or such a block is missing. Both values are read from State objects, so a change to
 * either recomposes this item.
 */
package app.productlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.brand2.DetailedBrand
import app.brand2.NorneZaBlock
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.ui.utils.LoadableState
import app.widgets.AppButton
import app.widgets.ButtonSize
import app.widgets.ButtonStyle
import catalog2.Category
import material.AppText

class ProductListItem(
    private val actions: ProductListActions,
    private val categoryState: State<Category>,
    private val productState: State<LoadableState<DetailedBrand>>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, flags: Int) {
        // When the flag test matches and the composer is skipping, skipToGroupEnd keeps the
        // previous output instead of rerunning the body.
        if (flags and 81 != 16 || !composer.skipping) {
            val art = categoryState.value.name
            // A missing theme local throws rather than falling back to a default.
            val typography = composer.consume(LocalTypography) ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val style = typography.title.medium
            val colors = composer.consume(LocalCustomColors) ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            AppText(art, Modifier.padding(top = 32.dp), colors.text.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528)
            val brand = productState.value.data
            var blockName: String? = null
            val blocks = brand?.norneZaInfo?.blocks
            if (blocks != null) {
                // Only the first matching block counts; later button blocks are ignored.
                val buttonBlock = blocks.find { it is NorneZaBlock.NorneZaButtonBlock }
                if (buttonBlock != null) {
                    blockName = (buttonBlock as NorneZaBlock.NorneZaButtonBlock).name
                }
            }
            // stringResource runs only on the fallback path, so it sits in a replaceable group to
            // keep the group structure stable across both branches.
            composer.startReplaceableGroup(-104409757)
            val name = blockName ?: stringResource(R.string.to_the_brand_catalog, composer)
            composer.endReplaceableGroup()
            // Tapping calls onCategoriesButtonClick.
            AppButton(name, Modifier.fillMaxWidth().padding(top = 24.dp), actions::onCategoriesButtonClick, false, false, ButtonSize.Small, ButtonStyle.NorneZa, R.drawable.ic_arrow_forward, null, null, null, null, composer, 1769520, 0, 3864)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
