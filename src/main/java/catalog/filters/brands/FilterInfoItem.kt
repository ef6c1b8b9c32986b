package catalog.filters.brands

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.theme.LocalCustomColors
import filter.FilterInfo
import filter.GroupedBrands
import filterbar.ButtonsState
import filterbar.ComposeFilterControls

/**
 * Draws a loaded FilterInfo: the brand list takes the leftover height above the apply and clear
 * controls.
 */
private class FilterInfoItem(
    private val modifier: Modifier,
    private val actions: FilterActions,
    private val applyEnabled: State<Boolean>,
    private val closeRequested: State<Boolean>,
)  : @Composable (FilterInfo, Boolean) -> Unit{
    @Composable
    override operator fun invoke(
        filterInfo: FilterInfo,
        filterEnabled: Boolean
    ) {
            // Grouping is rebuilt only when a different FilterInfo arrives, not on every
            // recomposition.
            val brandsState = remember(filterInfo) { GroupedBrands(filterInfo.brands) }

            Column(modifier = modifier
            ) {

                BrandsFilterContent(
                    controller = actions,
                    brandsSelectionState = brandsState,
                    modifier = Modifier.weight(1f)
                )

                // Fails fast without a custom theme, because the controls' background colour comes
                // from it.
                val customColors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")

                // The right button shows Close while closeRequested is true, and Apply otherwise.
                ComposeFilterControls(
                    filterInfo.productsCount,
                    enabled = true,
                    modifier = Modifier.fillMaxWidth()
                        .background(customColors.background.primary, RectangleShape),
                    applyEnabled = applyEnabled.value,
                    closeRequested = filterEnabled,
                    rightButtonState = if(closeRequested.value) ButtonsState.Close else ButtonsState.Apply,
                    onApplyClick = {actions.onConfirmClick() },
                    onClearClick = { actions.onResetClick() }
                )
            }

    }

}
