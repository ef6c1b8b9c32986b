package B

import androidx.compose.foundation.lazy.grid.LazyGridItemScope

/** LazyGridItemScope (sealed, so held rather than implemented), as the grid bridges hand it to lowered item content. */
class w_2(@JvmField val scope: LazyGridItemScope)
