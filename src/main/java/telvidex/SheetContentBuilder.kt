/*
 * Fills a lazy list with the product sheet's content in a fixed order. A sticky header always
 * comes first. A volume selector and a color selector follow, each added only when the product has
 * entries for it. A trailing spacer item always comes last. The selections and the showExtra flag
 * are passed as State objects, so each item reads the current value when it composes.
 */
package telvidex

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.product3.ProductColor
import app.product3.ProductVolume
import app.product3.TelviDex

class SheetContentBuilder(
    val details: TelviDex,
    val viewModel: ProductDetailsPresenter,
    val selectedVolume: State<ProductVolume?>,
    val selectedColor: State<ProductColor?>,
    val showExtra: State<Boolean>,
    val content: @Composable () -> Unit
): Function1<LazyListScope, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override operator fun invoke(p1: LazyListScope

    ) {
        p1.stickyHeader(
            content = { StickyHeaderContent(details, viewModel)(A.f_2(this), 0, currentComposer, 0) }
        )
        if (details.volumes.isNotEmpty()) {
            p1.item(
                content = { VolumeSelectorItem(details, viewModel, selectedVolume)(A.f_2(this), currentComposer, 0) }
            )
        }
        if (details.colors.isNotEmpty()) {
            p1.item(
                content = { ColorSelectorItem(details, viewModel, selectedColor, showExtra)(A.f_2(this), currentComposer, 0) }
            )
        }
        // This last item shows the footer content only while showExtra is true, and otherwise just
        // reserves space.
        p1.item(
            content = { SheetItemSpacer(content, showExtra)(this) }
        )
    }
}
