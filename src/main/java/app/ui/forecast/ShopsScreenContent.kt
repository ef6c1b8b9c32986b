/*
 * Chooses the shops screen toolbar by mode: 0 gives a titled toolbar with a refresh icon, and any
 * other value gives the category search toolbar. args must match the mode, because each branch
 * casts it and a mismatch throws ClassCastException.
 */
package app.ui.forecast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import app.category.ui2.CategoryViewModel
import app.category.ui2.SearchToolbar
import app.toolbar.TitledToolbar
import app.ui.widgets.ToolbarIcon
import com.valnodor.mobileapp.R

class ShopsScreenContent(
    private val mode: Int,
    private val args: Any,
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                // The icon holds a bound reference, so a tap calls refresh on the component that
                // args held when this was composed.
                TitledToolbar(
                    title = stringResource(R.string.shop_title),
                    actions = {
                        ToolbarIcon(R.drawable.ic_refresh, (args as ShopsComponent)::refresh)
                    },
                )
            }
            else -> {
                SearchToolbar(args as CategoryViewModel, currentComposer, 0)
            }
        }
    }
}
