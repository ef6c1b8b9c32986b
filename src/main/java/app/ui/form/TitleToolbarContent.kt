package app.ui.form

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.R
import y.i_2

/**
 * Builds the toolbar actions with the close icon.
 */
internal fun titleToolbarContent(
    callbacks: CourierDeliveryCallbacks,
): @Composable i_2.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = null,
        modifier = Modifier.clickable(
            onClick = callbacks::reloadSlots,
        ),
    )
}
