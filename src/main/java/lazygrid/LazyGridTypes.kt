package lazygrid

// Compose types under the names this package's callers import them by.
typealias LazyGridItemScope = androidx.compose.foundation.lazy.grid.LazyGridItemScope
typealias LazyGridScope = androidx.compose.foundation.lazy.grid.LazyGridScope
typealias LazyGridItemSpanScope = androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
typealias GridItemSpan = androidx.compose.foundation.lazy.grid.GridItemSpan
typealias CalendarScrollController = androidx.compose.foundation.lazy.grid.LazyGridState
