package lazylist

// Compose types under the names this package's callers import them by.
typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
typealias LazyListScope = androidx.compose.foundation.lazy.LazyListScope
typealias LazyGridItemScope = androidx.compose.foundation.lazy.grid.LazyGridItemScope
typealias CalendarScrollController = androidx.compose.foundation.lazy.LazyListState
