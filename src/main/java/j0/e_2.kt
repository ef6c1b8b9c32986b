package j0

import androidx.compose.ui.geometry.Rect

/** Rect. */
typealias e_2 = Rect
