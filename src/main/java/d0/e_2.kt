package d0

import androidx.compose.ui.Alignment

/** Alignment. */
typealias e_2 = Alignment
