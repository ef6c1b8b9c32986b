/*
 * Two composable lambdas for the payment toolbar: the first draws an icon button inside a box
 * scope, and the second draws a titled toolbar that uses the first as its actions.
 */
package paymentmethod

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.banner2.IconButton
import app.toolbar.TitledToolbar as TitleToolbar

internal val titleToolbarContent: @Composable BoxScope.() -> Unit = {
    IconButton()
}

/**
 * PaymentMethodScreen passes this as its leading slot.
 */
internal val confirmButtonContent: @Composable () -> Unit = {
    TitleToolbar(
        title = stringResource(2131952494),
        actions = titleToolbarContent,
    )
}
