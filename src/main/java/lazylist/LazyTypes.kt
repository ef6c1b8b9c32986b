package lazylist

// Compose types under the names this package's callers import them by.
typealias CalendarScrollController = androidx.compose.foundation.lazy.LazyListState
