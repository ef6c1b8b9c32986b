package lazylist

/** Compose's LazyListState under the name the paging helpers in app.ui.utils give it. */
typealias AppContext = androidx.compose.foundation.lazy.LazyListState
