package app.contact

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import app.auth.login.LoginComponent
import app.banner2.ClickableIconButton as ToolbarIconButton

/**
 * Shared slot content; [kind] 0 draws the date picker inside the picker dialog,
 * anything else draws the toolbar icon button.
 */
class DialogContentLambda2(
    val kind: Int,
    val target: Any?
) {

    /** [scope] is the receiver of the slot this content is placed in. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: Any) {
        // target must be a DatePickerState for kind 0 and a LoginComponent for any other kind, or
        // the cast throws.
        when (kind) {
            // The mode toggle is hidden, so the user can only pick from the calendar, not type a
            // date.
            0 -> DatePicker(state = target as DatePickerState, showModeToggle = false)
            else -> ToolbarIconButton(
                2131231291,
                onClick = (target as LoginComponent)::onStart
            )
        }
    }
}
