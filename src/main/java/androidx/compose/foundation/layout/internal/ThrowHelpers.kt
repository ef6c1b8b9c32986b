package androidx.compose.foundation.layout.internal

// InlineClassHelperKt.throwIllegalArgumentException, which lowered code calls by its own name:
// foundation-layout keeps it internal.

/** throwIllegalArgumentException(message) */
fun throwIllegalArgumentException(message: String): Nothing = throw IllegalArgumentException(message)
