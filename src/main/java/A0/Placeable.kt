package A0

/** Placeable, under its own name in this package. */
typealias Placeable = androidx.compose.ui.layout.Placeable
