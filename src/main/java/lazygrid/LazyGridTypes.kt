package lazygrid

// Compose types under the names this package's callers import them by.
typealias CalendarScrollController = androidx.compose.foundation.lazy.grid.LazyGridState
