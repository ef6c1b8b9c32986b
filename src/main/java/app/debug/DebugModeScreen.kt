/*
 * Renders the debug-mode page as a toolbar slot above a row with a title and a switch. The switch
 * mirrors the component's state flow and passes each toggle to the component, which sets the new
 * value. The screen holds no state of its own.
 */
package app.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner2.CustomSwitch
import app.banner2.SlotLayout as SlotContainer
import app.theme.LocalTypography

@Composable
fun DebugModeScreen(component: DebugModeComponent, modifier: Modifier = Modifier) {
    SlotContainer(
        modifier = modifier,
        leadingSlot = DebugModeSingletons.debugModeContent,
    ) {
        // Collecting here recomposes the switch whenever the component writes a new value to its
        // flow.
        val isDebugModeEnabled by component.state.collectAsState()
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(R.string.enable_debug_mode_title),
                style = (LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.h6Regular,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
            )
            // The checked value comes only from the flow, so the switch moves only once the
            // component updates its state.
            CustomSwitch(
                checked = isDebugModeEnabled,
                onCheckedChange = { value ->
                    component.onDebugModeChangeClick(value)
                },
            )
        }
    }
}
