/*
 * Holds the toolbar pieces for the loyalty screen: a titled toolbar with the loyalty title and
 * background mode, whose content slot shows an icon button.
 */
package loyalty

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.banner2.IconButton
import app.toolbar.TitledToolbar as TitleToolbar
import app.toolbar.ToolbarBackground

object LoyaltyComposables {

    /**
     * Passed as the toolbar's content below, so its receiver type must match that slot.
     */
    val titleToolbarComposable: @Composable y.i_2.() -> Unit = {
        IconButton()
    }

    val backgroundComposable: @Composable () -> Unit = {
        TitleToolbar(
            title = stringResource(
                R.string.text_lopad_loyalty_name_text_id,
            ),
            mode = ToolbarBackground.Background,
            content = titleToolbarComposable,
        )
    }

}
