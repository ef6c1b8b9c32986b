package q

import androidx.compose.animation.AnimatedVisibilityScope

/** AnimatedVisibilityScope. */
typealias y_2 = AnimatedVisibilityScope
