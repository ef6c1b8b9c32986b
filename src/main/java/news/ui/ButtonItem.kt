/*
 * Lazy-list item that draws a full-width RefreshScreen bound to the view model, padded 16 dp on
 * start, top and end.
 */
package news.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.categoryinfo.ActionReference
import app.functions.Function3
import app.offer.ui.RefreshScreen

class ButtonItem(
    val viewModel: NewsViewModel
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {

        val composer = p2
        val changed = p3

        // Draws unless the changed bits mark the inputs unchanged while the composer can skip, in
        // which case the group is skipped.
        if (((changed and 0x51) != 16) || !composer.skipping) {
            // The view model reaches RefreshScreen only through this ActionReference.
            val offer = ActionReference(6, viewModel)
            RefreshScreen(
                screen = offer,
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
                composer = composer,
                changed = 0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
