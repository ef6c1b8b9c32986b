/*
 * Draws the full-width, small secondary button shown after a line's products, with its label taken
 * from a string resource. Its click action is built from the navigator and the line with its
 * products.
 */
package app.catalog.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.widgets.AppButton
import app.widgets.ButtonSize
import app.widgets.ButtonStyle
import confirmlogin.ActionRunner
import productdetail.DiorCallbackReference
import norneza.DiorLine
import norneza.DiorProduct

class SeeAllButtonContent(
    val navigator: DiorCallbackReference,
    val lineWithProducts: Pair<DiorLine, List<DiorProduct>>,
) : (LazyGridItemScope, Composer, Int) -> Unit {
    override fun invoke(
        lazyItemScope: LazyGridItemScope,
        composer: Composer,
        int: Int
    ) {
        // When the composer allows skipping and the flags show nothing changed, the button is not
        // redrawn.
        if ((int and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val text = stringResource(R.string.banner_button, composer)
            // The whole line-and-products pair is handed to ActionRunner along with navigator, not
            // only the line.
            AppButton(
                text, Modifier.fillMaxWidth(),
                ActionRunner(navigator, 1, lineWithProducts), false, false,
                ButtonSize.Small, ButtonStyle.Secondary, null, null, null, null, null,
                composer, 1769520, 0, 3992,
            )
        }
    }
}
