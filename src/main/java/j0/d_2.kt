package j0

import androidx.compose.ui.geometry.Offset

/** Offset. */
typealias d_2 = Offset
