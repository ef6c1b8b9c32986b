package P

import androidx.compose.material3.SheetState

/** material3 SheetState, under the name the sheet's effect uses. */
typealias L3_2 = SheetState

/** hide() */
suspend fun SheetState.c() = hide()
