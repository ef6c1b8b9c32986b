package i0

import androidx.compose.ui.focus.FocusManager

/** FocusManager, as lowered code names it. */
typealias m_2 = FocusManager
