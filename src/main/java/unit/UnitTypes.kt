package unit

// IntSize under its own name: StateUpdateLambda builds one from its packed value through this
// alias, as the lowered code does (the real class keeps that constructor internal).
typealias IntSize = androidx.compose.ui.unit.IntSize
