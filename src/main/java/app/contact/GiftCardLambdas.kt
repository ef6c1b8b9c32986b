/*
 * Defines two composable text-button contents, each showing a single string resource in a Text.
 */
package app.contact

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Content of a TextButton: a single label
val textButtonLambda1: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951861))
}

val textButtonLambda2: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951841))
}
