package androidx.compose.runtime

/** DisposableEffectResult. */
typealias G_2 = DisposableEffectResult
