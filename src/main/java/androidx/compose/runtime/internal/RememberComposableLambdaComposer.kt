package androidx.compose.runtime.internal

import androidx.compose.runtime.Composer

// rememberComposableLambda in the shape lowered code calls it: (key, composer, block), tracked.

/** rememberComposableLambda(key, tracked = true, block) */
fun rememberComposableLambda(key: Int, composer: Composer, block: Any): ComposableLambda = Z.c_2.c(key, composer, block)
