package w0

import androidx.compose.ui.input.pointer.PointerInputScope

/** PointerInputScope. */
typealias A_2 = PointerInputScope
