package e1

import android.view.Window
import androidx.compose.ui.window.DialogWindowProvider

/** DialogWindowProvider. */
typealias C_2 = DialogWindowProvider

/** window */
fun DialogWindowProvider.a(): Window = window
