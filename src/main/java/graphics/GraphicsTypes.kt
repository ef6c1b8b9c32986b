package graphics

// Compose types under the names this package's callers import them by.
typealias Shape = androidx.compose.ui.graphics.Shape
typealias Outline = androidx.compose.ui.graphics.Outline
