package telvidex

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.CounterStepper
import app.widgets.AppButton
import app.widgets.ButtonStyle
import cart2.CartButtonState
import dev.icerock.moko.resources.compose.localized

/**
 * The sheet's cart button while the product is not in the cart: [loading] shows the spinner and
 * blocks clicks, as does a product that is not available.
 */
@Composable
fun ReceiverClickRow(
    state: CartButtonState,
    loading: Boolean,
    buttonStyle: ButtonStyle,
    onClick: (CartButtonState) -> Unit,
) {
    Column {
        AppButton(
            text = state.title.localized(),
            modifier = Modifier.fillMaxWidth(),
            onClick = { onClick(state) },
            enabled = state !is CartButtonState.NotAvailable && !loading,
            loading = loading,
            style = buttonStyle,
            leadingIcon = if (state is CartButtonState.InCart) 2131231279 else null,
        )
    }
}

/**
 * The cart button and the quantity stepper side by side, each taking half the width, once the
 * product is in the cart; [busy] disables both while a cart change runs.
 */
@Composable
fun TapRow(
    state: CartButtonState,
    loading: Boolean,
    busy: Boolean,
    buttonStyle: ButtonStyle,
    quantity: Int,
    onDecrease: () -> Unit,
    onIncrease: () -> Unit,
    onClick: (CartButtonState) -> Unit,
) {
    Row(Modifier.padding(vertical = 16.dp).fillMaxWidth()) {
        AppButton(
            text = state.title.localized(),
            modifier = Modifier.fillMaxWidth().weight(1f),
            onClick = { onClick(state) },
            enabled = state !is CartButtonState.NotAvailable && !loading && !busy,
            loading = loading,
            style = buttonStyle,
            leadingIcon = if (state is CartButtonState.InCart) 2131231279 else null,
        )
        Spacer(Modifier.width(12.dp))
        CounterStepper(
            Modifier.fillMaxWidth().weight(1f), quantity.toString(), !busy, onDecrease, onIncrease,
            currentComposer, 0, 0,
        )
    }
}
