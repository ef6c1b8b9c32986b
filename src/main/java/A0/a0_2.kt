package A0

import androidx.compose.ui.layout.MeasurePolicy

/** MeasurePolicy. */
typealias a0_2 = MeasurePolicy
