/*
 * Lazy-list item that draws a full-width PurchasesPrompt bound to the view model, padded 16 dp on
 * start, top and end. It mirrors ButtonItem, but uses a CategoryActionRef.
 */
package news.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.categoryinfo.CategoryActionRef
import app.functions.Function3
import app.offer.ui.PurchasesPrompt

class SecondButtonItem(
    val viewModel: NewsViewModel
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {
        
        val composer = p2
        val changed = p3

        // Skips the group only when the changed bits mark the inputs unchanged and the composer
        // can skip.
        if (((changed and 0x51) != 16) || !composer.skipping) {
            // The view model reaches PurchasesPrompt only through this reference.
            val offer = CategoryActionRef(7, viewModel)
            PurchasesPrompt(
                refreshComponent = offer,
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
                composer = composer,
                changed = 0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
