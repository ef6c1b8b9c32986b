package unit

// Compose types under the names this package's callers import them by.
typealias Density = androidx.compose.ui.unit.Density
typealias Constraints = androidx.compose.ui.unit.Constraints
typealias IntSize = androidx.compose.ui.unit.IntSize
typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection
