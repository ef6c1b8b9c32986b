/*
 * Suspend effect that calls onHidden only when the sheet state reports Hidden.
 */
package app.cart

import androidx.compose.material3.SheetState
import P.M3_2
import kotlinx.coroutines.CoroutineScope

/** Отслеживает момент, когда шит полностью скрылся. */
class SheetHiddenEffect(
    private val sheetState: SheetState,
    private val onHidden: CloseSheetAction,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = sheetState.a
        // Both checks must pass: b() must equal c.h.value and also equal M3_2.Hidden. Otherwise
        // the effect does nothing.
        if (state.b() == state.c.h.value && state.b() == M3_2.Hidden) {
            onHidden.invoke()
        }
    }
}
