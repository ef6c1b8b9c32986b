package u

import androidx.compose.foundation.gestures.Orientation

/** Orientation. */
typealias Y_2 = Orientation
