package P

import androidx.compose.material3.SheetState

/** material3 SheetState. */
typealias J_2 = SheetState
