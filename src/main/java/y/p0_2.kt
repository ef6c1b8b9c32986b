package y

import androidx.compose.foundation.layout.RowScope

/** RowScope. */
typealias p0_2 = RowScope
