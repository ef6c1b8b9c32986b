/*
 * Produces the composable content of an animated block: a full-width, padded button whose label is
 * the edit-address string filled with the selected slot's price text, and whose enabled flag is
 * the value collected from the address state flow. A launched effect keyed on the selected slot
 * reruns the price sync, so the label follows slot changes.
 */
package app.ui.form

import actions.ButtonClickAction
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.widgets.AppButton
import messages.withMessageState
import order_placement.CourierDeliverySlot

/**
 * Builds the animated block with the button that shows the selected slot price.
 */
internal fun addressFieldContent(
    callbacks: CourierDeliveryCallbacks,
    selectedSlotState: MutableState<CourierDeliverySlot?>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val addressEnabled = callbacks.addressState.collectAsState()
    val addressText = remember {
        // The text is remembered once, so later slot changes reach the label only through the
        // launched effect. With no slot selected, the nullable toString gives the text "null", and
        // the effect only writes when a slot is present.
        mutableStateOf(selectedSlotState.value?.price.toString())
    }
    AppButton(
        stringResource(
            R.string.edit_address,
            addressText.value,
        ),
        withMessageState(
            Modifier
                .padding(16.dp)
                .fillMaxWidth(),
        ),
        ButtonClickAction(5, callbacks),
        enabled = addressEnabled.value as Boolean,
    )
    LaunchedEffect(
        selectedSlotState.value,
        syncAddressText(addressText, selectedSlotState),
    )
}
