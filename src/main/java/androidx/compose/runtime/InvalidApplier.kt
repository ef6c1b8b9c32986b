package androidx.compose.runtime

/**
 * invalidApplier(), which lowered code calls by its own name: the runtime keeps it internal; this
 * fails the same way.
 */
fun invalidApplier(): Unit = error("Invalid applier")
