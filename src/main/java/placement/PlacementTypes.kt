package placement

// Compose types under the names this package's callers import them by.
typealias Placeable = androidx.compose.ui.layout.Placeable
