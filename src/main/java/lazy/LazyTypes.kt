package lazy

// Compose types under the names this package's callers import them by.
typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
