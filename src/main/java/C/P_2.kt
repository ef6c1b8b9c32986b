package C

import androidx.compose.foundation.pager.PagerScope

/** PagerScope. */
typealias P_2 = PagerScope
