package q

import androidx.compose.animation.SharedTransitionScope

/** SharedTransitionScope. */
typealias y0_2 = SharedTransitionScope
