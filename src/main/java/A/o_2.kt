@file:JvmName("LazyListItemInfoAlias")

package A

import androidx.compose.foundation.lazy.LazyListItemInfo

/** LazyListItemInfo. */
typealias o_2 = LazyListItemInfo
