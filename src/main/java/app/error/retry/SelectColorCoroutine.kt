package app.error.retry

import androidx.compose.foundation.lazy.LazyListState
import app.product3.ProductColor
import kotlinx.coroutines.CoroutineScope

class SelectColorCoroutine(
    /** Selected color, if any. */
    val selectedColor: ProductColor?,
    /** State of the row that shows the colors. */
    val scrollState: LazyListState,
    /** Available colors. */
    val colors: List<ProductColor>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // With no selection the row keeps its scroll position. Otherwise indexOf finds the item by
        // equals.
        if (selectedColor != null) {
            /** Bring the selected color into view. */
            scrollState.scrollToItem(colors.indexOf(selectedColor))
        }
    }
}
