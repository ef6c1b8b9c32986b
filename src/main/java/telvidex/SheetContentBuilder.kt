package telvidex

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.product3.TelviDex

class SheetContentBuilder(
    val details: TelviDex,
    val viewModel: ProductDetailsPresenter,
    val selectedVolume: MutableState<TelviDex.VolumeState?>,
    val selectedColor: MutableState<TelviDex.ColorState?>,
    val showExtra: MutableState<Boolean>,
    val content: @Composable () -> Unit
): Function1<LazyListScope, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override operator fun invoke(p1: LazyListScope

    ) {
        // The header is always added first; each selector row is skipped when its list is empty.
        p1.stickyHeader(
            content = StickyHeaderContent(details, viewModel)
        )
        if (details.volumes.isNotEmpty()) {
            p1.item(
                content = VolumeSelectorItem(details, viewModel, selectedVolume)
            )
        }
        if (details.colors.isNotEmpty()) {
            p1.item(
                content = ColorSelectorItem(details, viewModel, selectedColor, showExtra)
            )
        }
        // This spacer item is always added last, so content shown in it follows both selectors.
        p1.item(
            content = SheetItemSpacer(content, showExtra)
        )
    }
}
