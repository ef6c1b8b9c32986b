/*
 * Makes a full-width secondary button item with 16dp padding. Its label comes from a string
 * resource, and a click calls listener.
 */
package app.detail.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.widgets.AppButton
import app.widgets.ButtonStyle
import java.util.Locale

/**
 * The label is upper-cased with Locale.ROOT, so the result does not change with the device
 * language's casing rules.
 */
fun SeeAllButtonItem(
    listener: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    AppButton(
        text = stringResource(2131952136)
            .uppercase(Locale.ROOT),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        onClick = listener,
        style = ButtonStyle.Secondary
    )
}
