/*
 * Renders the confirm button and an optional reset button at the bottom of the catalog filter
 * panel, padded and kept clear of the navigation area. The confirm label depends on whether any
 * filter is checked, on the result count and on the confirm button type. The confirm button is
 * enabled only when filters are checked and the count is nonzero, and the reset button appears
 * only when the caller asks for it.
 */
package app.catalog.filters

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.utils.withNavigationPadding
import app.widgets.AppButton
import app.widgets.ButtonStyle

@Composable
internal fun ConfirmResetButtons(
    count: Int,
    hasCheckedFilters: Boolean,
    isResetButtonVisible: Boolean,
    isLoading: Boolean,
    confirmButtonType: ConfirmButtonType,
    onConfirmButtonClick: () -> Unit,
    onResetButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.padding(16.dp).withNavigationPadding()) {
        val fillWidthModifier = Modifier.fillMaxWidth()

        // Branch order matters: the unchecked-filters case is tested first, so with no filter
        // checked the default label shows even when count is 0.
        val confirmButtonText = when {
            !hasCheckedFilters -> stringResource(R.string.fragment_catalog_filters_button)
            count == 0 -> stringResource(R.string.fragment_catalog_filters_button_scroll)
            else -> when (confirmButtonType) {
                ConfirmButtonType.Primary -> {
                    // With count 3 the plural form for 3 is chosen and also receives 3 as its
                    // format argument, and that text is inserted into the apply string.
                    stringResource(
                        R.string.fragment_catalog_filters_button_apply,
                        pluralStringResource(
                            R.plurals.fragment_catalog_filters_button_filter,
                            count,
                            count
                        )
                    )
                }

                ConfirmButtonType.Secondary -> {
                    "${stringResource(R.string.fragment_catalog_filters_button_show)} $count"
                }

                ConfirmButtonType.Tertiary -> {
                    stringResource(R.string.fragment_catalog_filters_button_scroll_list)
                }
            }
        }

        AppButton(
            text = confirmButtonText,
            modifier = fillWidthModifier,
            onClick = onConfirmButtonClick,
            enabled = count != 0 && hasCheckedFilters,
            loading = isLoading,
            style = ButtonStyle.Primary,
        )

        if (isResetButtonVisible) {
            AppButton(
                text = stringResource(R.string.fragment_catalog_filters_button_secondary),
                modifier = fillWidthModifier.padding(top = 10.dp),
                onClick = onResetButtonClick,
                style = ButtonStyle.Secondary,
            )
        }
    }
}
