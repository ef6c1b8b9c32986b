package scroll

/** Compose's LazyListState under the name the product page's contract gives it. */
typealias CalendarScrollController = androidx.compose.foundation.lazy.LazyListState
