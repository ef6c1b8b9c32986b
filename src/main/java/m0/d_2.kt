package m0

import androidx.compose.ui.graphics.drawscope.DrawScope

/** DrawScope. */
typealias d_2 = DrawScope
