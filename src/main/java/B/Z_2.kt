package B

import androidx.compose.foundation.lazy.grid.LazyGridState

/** LazyGridState. */
typealias Z_2 = LazyGridState
