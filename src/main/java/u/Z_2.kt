package u

import androidx.compose.foundation.gestures.PressGestureScope

/** PressGestureScope. */
typealias Z_2 = PressGestureScope
