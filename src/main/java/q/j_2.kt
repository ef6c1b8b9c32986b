package q

import androidx.compose.animation.AnimatedContentScope

/** AnimatedContentScope. */
typealias j_2 = AnimatedContentScope
