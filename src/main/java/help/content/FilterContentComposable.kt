/*
 * Renders the store filter body as a column: the store list from the passed FilterInfo on top,
 * with confirm and reset buttons below on the theme background. Confirm calls the component's
 * confirmSelection and reset calls clearStoreSearch. The apply state comes from both the
 * applyEnabled state and the isApplyEnabled argument.
 */
package help.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.theme.LocalCustomColors
import filter.FilterInfo
import app.catalog.filters.ConfirmButtonType
import app.catalog.filters.ConfirmResetButtons

internal class FilterContentComposable(
	val modifier: Modifier,
	val component: StoresFilterComponent,
	val applyEnabled: State<Boolean>,
	val showClose: State<Boolean>
) {
	
	@Composable
	operator fun invoke(
		filterInfo: FilterInfo,
		isApplyEnabled: Boolean
	) {
		Column(modifier = modifier) {
			// Weight 1 with fill true gives the list all the height left after the buttons.
			HelpItemList(
				component,
				filterInfo.stores,
				Modifier.weight(1f, true)
			)
			// Throws if no custom theme supplies LocalCustomColors, so this must run inside that
			// theme.
			val colors = LocalCustomColors.current
				?: throw Exception(
					"CustomColors is not provided. Did you forget to apply CustomTheme?"
				)
			val background2 = colors.common.background
			val buttonModifier = Modifier
				.fillMaxWidth()
				.background(background2)
			val value1 = showClose
			// The button style follows showClose: Tertiary when it is true, Secondary when it is
			// false.
			val mode = if (value1.value) { ConfirmButtonType.Tertiary } else { ConfirmButtonType.Secondary }
			ConfirmResetButtons(
				filterInfo.productAmount,
				true,
				applyEnabled.value,
				isApplyEnabled,
				mode,
				component::confirmSelection,
				component::clearStoreSearch,
				buttonModifier
			)
		}
	}
}
