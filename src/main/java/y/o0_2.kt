package y

import androidx.compose.ui.layout.MeasurePolicy

/** RowMeasurePolicy, used as its MeasurePolicy. */
typealias o0_2 = MeasurePolicy
