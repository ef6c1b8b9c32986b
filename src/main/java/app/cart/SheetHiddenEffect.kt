package app.cart

import P.J_2
import P.M3_2
import ii.H_2

/** Отслеживает момент, когда шит полностью скрылся. */
class SheetHiddenEffect(
    private val sheetState: J_2,
    private val onHidden: CloseSheetAction,
) : suspend (H_2) -> Unit {
    override suspend fun invoke(scope: H_2) {
        val state = sheetState.a
        // onHidden runs only when b() equals state.c.h.value and both are Hidden.
        if (state.b() == state.c.h.value && state.b() == M3_2.Hidden) {
            onHidden.invoke()
        }
    }
}
