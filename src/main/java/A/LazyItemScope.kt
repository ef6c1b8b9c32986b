package A

// The lazy list types under this package by their own names.

typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
typealias LazyListScope = androidx.compose.foundation.lazy.LazyListScope
typealias LazyListState = androidx.compose.foundation.lazy.LazyListState
