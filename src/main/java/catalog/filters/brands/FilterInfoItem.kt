/*
 * Renders loaded brand filter data as a column, with a grouped, scrollable brand list above a
 * confirm and reset button bar. It is invoked with the current filter info and a loading flag. On
 * each composition it reads the apply-enabled and close-requested states, and it forwards both
 * button clicks to FilterActions.
 */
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
import app.catalog.filters.ConfirmButtonType
import app.catalog.filters.ConfirmResetButtons

internal class FilterInfoItem(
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
            // The grouping is remembered per filterInfo, so it is rebuilt only when a different
            // FilterInfo arrives, not on every recomposition.
            val brandsState = remember(filterInfo) { GroupedBrands(filterInfo.brands) }

            Column(modifier = modifier
            ) {

                // weight(1f) gives the list all the height the button bar leaves free, which keeps
                // the buttons at the bottom of the column.
                BrandsFilterList(
                    actions = actions,
                    groupedItems = brandsState,
                    modifier = Modifier.weight(1f)
                )

                // Fails at once if the theme has not provided custom colors, because the button
                // bar background is taken from them. Note that the filterEnabled parameter is what
                // feeds the buttons' isLoading flag.
                val customColors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")

                // The confirm button reads "to the list" while closeRequested is true, and "show N"
                // otherwise.
                ConfirmResetButtons(
                    filterInfo.productAmount,
                    hasCheckedFilters = applyEnabled.value,
                    isResetButtonVisible = true,
                    isLoading = filterEnabled,
                    confirmButtonType = if (closeRequested.value) ConfirmButtonType.Tertiary else ConfirmButtonType.Secondary,
                    onConfirmButtonClick = { actions.onConfirmClick() },
                    onResetButtonClick = { actions.onResetClick() },
                    modifier = Modifier.fillMaxWidth()
                        .background(customColors.common.background, RectangleShape),
                )
            }

    }

}
