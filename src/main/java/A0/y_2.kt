package A0

import androidx.compose.ui.layout.LayoutCoordinates

/** LayoutCoordinates. */
typealias y_2 = LayoutCoordinates
