package app.cart

import P.J_2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend effect whose whole body is one call on sheetState.a.
 */
class GiftBottomSheetEffect(private val sheetState: J_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.a.e()
    }
}
