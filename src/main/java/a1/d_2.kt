package a1

import androidx.compose.ui.unit.Density

/** Density. */
typealias d_2 = Density
