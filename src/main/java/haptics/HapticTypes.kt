package haptics

// Compose types under the names this package's callers import them by.
typealias HapticFeedback = androidx.compose.ui.hapticfeedback.HapticFeedback
