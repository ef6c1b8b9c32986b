/*
 * Returns a composable lambda that draws a background-style toolbar with an empty title and one
 * close button, which calls dismiss on the given actions.
 */
package app.onboarding3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.toolbar.TitledToolbar
import app.toolbar.ToolbarStyle

fun BackgroundContent(onEvent: OnboardingActions): @Composable () -> Unit = {
    TitledToolbar(Modifier, "", mode = ToolbarStyle.Background, content = {
        IconButton({ onEvent.dismiss() }, Modifier) {
            // The second argument is the icon's content description, read by accessibility
            // services.
            Icon(Icons.Outlined.Close, "Close")
        }
    })
}
