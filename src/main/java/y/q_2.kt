package y

import androidx.compose.foundation.layout.ColumnScope

/** ColumnScope. */
typealias q_2 = ColumnScope
