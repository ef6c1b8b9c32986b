package pointer

// Compose types under the names this package's callers import them by.
typealias PointerInputScope = androidx.compose.ui.input.pointer.PointerInputScope
