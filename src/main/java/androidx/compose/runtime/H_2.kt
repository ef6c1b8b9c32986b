package androidx.compose.runtime

/** DisposableEffectScope. */
typealias H_2 = DisposableEffectScope
