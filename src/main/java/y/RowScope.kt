package y

/** RowScope, under its own name in this package. */
typealias RowScope = androidx.compose.foundation.layout.RowScope
