package androidx.compose.runtime

/** RecomposeScopeImpl, as endRestartGroup() returns it. */
typealias B0_2 = ScopeUpdateScope
