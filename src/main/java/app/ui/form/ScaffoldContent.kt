package app.ui.form

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.toolbar.TitledToolbar as TitleToolbar
import app.toolbar.ToolbarStyle

/**
 * Builds the transparent title toolbar of the screen.
 */
internal fun scaffoldContent(
    callbacks: CourierDeliveryCallbacks,
): @Composable () -> Unit = {
    TitleToolbar(
        Modifier,
        stringResource(R.string.address_title_text),
        mode = ToolbarStyle.Transparent,
        actions = titleToolbarContent(callbacks),
    )
}
