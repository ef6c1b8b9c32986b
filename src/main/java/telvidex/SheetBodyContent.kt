package telvidex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import app.product3.ProductColor
import app.product3.ProductVolume
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.product3.TelviDex
import app.ui.utils.LoadableState
import app.theme.LocalCustomColors

/**
 * pendingState and errorState feed the builder's selected volume and color, and closedState
 * becomes its showExtra.
 */
class SheetBodyContent(
    val visibleState: State<LoadableState<TelviDex>>,
    val callbacks: ProductDetailsPresenter,
    val pendingState: State<ProductVolume?>,
    val errorState: State<ProductColor?>,
    val closedState: State<Boolean>,
    val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(p1: ColumnScope, p2: Unit) {
        // While loading with nothing to show, only ToolbarTitle is shown and the list state is not
        // created; a volume or shade choice keeps the previous offer on screen while its own loads
        // (swapping the list for the loader there left the sheet blank once the offer came in).
        if (visibleState.value.loading && visibleState.value.data == null) {
            ToolbarTitle()
        } else {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 28.dp)
                    .wrapContentHeight(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // When loading is false but data is null, the box stays empty.
                val details = visibleState.value.data
                details?.let { d ->
                    LazyColumn(
                        state = rememberLazyListState(),
                        content = SheetContentBuilder(
                            d,
                            callbacks,
                            pendingState,
                            errorState,
                            closedState,
                            content
                        )
                    )
                    // Footer pinned below the list while it is not shown as a list item
                    if (!closedState.value) {
                        // The content renders here or as the list's last item, never both, because
                        // SheetItemSpacer reads the same flag with the opposite sense. Throws if
                        // no CustomColors provider is present.
                        Box(
                            modifier = Modifier
                                .wrapContentHeight()
                                .background((LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.background, RectangleShape)
                                .padding(top = 16.dp)
                        ) {
                            content()
                        }
                    }
                }
            }
        }
    }
}

/** The quick sheet's body ([SheetBodyContent]) for the values TelviDexUi collects. */
@Composable
fun ColumnScope.TelviDexContent(
    state: LoadableState<TelviDex>,
    presenter: ProductDetailsPresenter,
    selectedVolume: ProductVolume?,
    selectedColor: ProductColor?,
    showExtra: Boolean,
    content: @Composable () -> Unit,
) = SheetBodyContent(
    rememberUpdatedState(state), presenter, rememberUpdatedState(selectedVolume),
    rememberUpdatedState(selectedColor), rememberUpdatedState(showExtra), content,
)(this, Unit)
