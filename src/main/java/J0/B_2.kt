package J0

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** SemanticsPropertyReceiver. */
typealias B_2 = SemanticsPropertyReceiver
