package app.cart

import P.J_2
import ii.H_2

/**
 * Suspend effect whose whole body is one call on sheetState.a.
 */
class GiftBottomSheetEffect(private val sheetState: J_2) : suspend (H_2) -> Unit {
    override suspend fun invoke(scope: H_2) {
        sheetState.a.e()
    }
}
