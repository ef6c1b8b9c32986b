package e1

import androidx.compose.ui.window.DialogProperties

/** DialogProperties; B_2(dismissOnBackPress, dismissOnClickOutside, usePlatformDefaultWidth). */
typealias B_2 = DialogProperties
