package constraint

// Compose types under the names this package's callers import them by.
typealias Constraints = androidx.compose.ui.unit.Constraints
