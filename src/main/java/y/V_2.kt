package y

import androidx.compose.foundation.layout.IntrinsicSize

/** IntrinsicSize. */
typealias V_2 = IntrinsicSize
