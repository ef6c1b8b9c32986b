/*
 * Renders the city search field inside the toolbar row, wired to the contract's input control with
 * a centred hint.
 */
package app.address.citychoosing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTextFieldWithState

/**
 * Поле ввода города в верхней панели.
 */
@Composable
internal fun RowScope.ToolbarContent(
    contract: CityPickerContract,
    hasText: State<Boolean>
) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp)

    // The trailing icon is a lambda only while hasText is false; passing null once text exists
    // removes the icon entirely.
    AppTextFieldWithState(
        inputControl = contract.scope,
        modifier = modifier,
        label = stringResource(2131951829),
        trailingIcon = if (!hasText.value) {
            { IconLambda() }
        } else {
            null
        },
        centerHint = true,
    )
}
