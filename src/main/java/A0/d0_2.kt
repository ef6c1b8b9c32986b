package A0

import androidx.compose.ui.layout.MeasureScope

/** MeasureScope. */
typealias d0_2 = MeasureScope
