/*
 * Draws the search field used as a sticky list header: a single-line text field bound to the
 * component's InputControl, full width on the theme background. The trailing icon appears only
 * while showPlaceholder is false.
 */
package help.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.ui.textfield.AppTextFieldWithState

internal class StickyHeaderComposable(
	val component: StoresFilterComponent,
	val showPlaceholder: State<Boolean>
) {
	
	@Composable
	operator fun invoke(
		scope: LazyItemScope,
		index: Int
	) {
		// Throws when no custom theme provides LocalCustomColors.
		val customColors = LocalCustomColors.current
			?: throw Exception(
				"CustomColors is not provided. Did you forget to apply CustomTheme?"
			)
		val background = Modifier
			.fillMaxWidth()
			.background(customColors.common.background)
		AppTextFieldWithState(
			component.messages(),
			modifier = background.padding(
				start = 16.dp,
				end = 16.dp,
				bottom = 8.dp
			),
			hint = stringResource(2131952062),
			trailingIcon = if (!showPlaceholder.value) StoreFilterComposables.coloredSpacerLambda else null,
			maxLines = 1
		)
	}
}
