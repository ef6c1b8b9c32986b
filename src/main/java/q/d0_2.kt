package q

import androidx.compose.animation.EnterTransition

/** EnterTransition. */
typealias d0_2 = EnterTransition
