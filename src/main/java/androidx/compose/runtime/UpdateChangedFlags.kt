package androidx.compose.runtime

/**
 * updateChangedFlags(flags), which lowered code calls by its own name: the runtime keeps it
 * internal; this is the same computation (K.n_2).
 */
fun updateChangedFlags(flags: Int): Int = K.n_2.d(flags)
