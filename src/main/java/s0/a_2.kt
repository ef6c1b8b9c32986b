package s0

import androidx.compose.ui.hapticfeedback.HapticFeedback

/** HapticFeedback. */
typealias a_2 = HapticFeedback
