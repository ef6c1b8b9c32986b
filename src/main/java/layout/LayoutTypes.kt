package layout

// Compose types under the names this package's callers import them by.
typealias Placeable = androidx.compose.ui.layout.Placeable
typealias MeasureScope = androidx.compose.ui.layout.MeasureScope
typealias MeasureResult = androidx.compose.ui.layout.MeasureResult
typealias Measurable = androidx.compose.ui.layout.Measurable
