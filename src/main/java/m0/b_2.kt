package m0

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/** ContentDrawScope. */
typealias b_2 = ContentDrawScope
