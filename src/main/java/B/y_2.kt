package B

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** LazyGridItemSpanScope. */
typealias y_2 = LazyGridItemSpanScope
