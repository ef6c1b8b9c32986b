package androidx.compose.ui

/** Modifier. */
typealias e_2 = Modifier

/** Modifier.then(other) */
fun Modifier.j(other: Modifier): Modifier = then(other)
