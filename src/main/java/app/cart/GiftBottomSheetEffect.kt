/*
 * Suspend effect that ignores its scope and calls e() on the sheet state's a property.
 */
package app.cart

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

class GiftBottomSheetEffect(private val sheetState: SheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.a.e()
    }
}
