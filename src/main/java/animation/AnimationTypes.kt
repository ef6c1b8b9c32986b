package animation

import androidx.compose.animation.ExperimentalSharedTransitionApi

// Compose types under the names this package's callers import them by.
typealias AnimatedVisibilityScope = androidx.compose.animation.AnimatedVisibilityScope

@OptIn(ExperimentalSharedTransitionApi::class)
typealias SharedTransitionScope = androidx.compose.animation.SharedTransitionScope
