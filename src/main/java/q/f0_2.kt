package q

import androidx.compose.animation.ExitTransition

/** ExitTransition. */
typealias f0_2 = ExitTransition
