/*
 * Draws the sorting picker as a titled column with one radio button per option the component
 * offers. The selected option is collected from the component's state flow. A click calls
 * selectSorting, which updates that flow, so the content recomposes with the new option marked.
 */
package sorting

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.icerock.moko.resources.compose.localized
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import ui.components.RadioButtonItem
import ui.sorting.toStringDesc

@Composable
fun SortingContent(
    component: SortingComponent,
) {
    val sortingOptions = component.sortingOptions
    val sorting by component.sortingState.collectAsState()
    Column(
        modifier = Modifier.padding(vertical = 24.dp),
    ) {
        val title = stringResource(2131952073)
        // Both theme locals are nullable and throw when nothing has provided them, so this content
        // must sit inside a composition that supplies the custom colors and typography.
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        Text(
            text = title,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = colors.text.primary,
            style = typography.title.medium,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // Rows follow the order of sortingOptions, and a row is marked selected only when its
        // option equals the collected state.
        for (option in sortingOptions) {
            RadioButtonItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                text = option.toStringDesc().localized(),
                selected = option == sorting,
                onClick = { component.selectSorting(option) },
            )
        }
    }
}
