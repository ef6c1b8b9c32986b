/*
 * Settles a bottom sheet. A non-null pendingResult reports true and is kept in pendingState.
 * Otherwise it calls c() on the sheet state, then onDismissed, then onResult(false), and clears
 * pendingState.
 */
package app.ui

import androidx.compose.runtime.k0_2
import P.L3_2
import P.c

class BottomSheetCoroutine(
    private val pendingResult: Any?,
    private val onResult: (Boolean) -> Unit,
    private val sheetState: L3_2,
    private val onDismissed: (() -> Unit)?,
    private val pendingState: k0_2<Any?>,
) {
    suspend fun run() {
        if (pendingResult != null) {
            onResult(true)
            pendingState.value = pendingResult
        } else {
            sheetState.c()
            onDismissed?.invoke()
            onResult(false)
            pendingState.value = null
        }
    }
}
