package C

import androidx.compose.foundation.pager.PagerState

/** PagerState. */
typealias b_2 = PagerState
