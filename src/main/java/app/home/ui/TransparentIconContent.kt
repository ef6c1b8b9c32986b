/*
 * Composable content that builds a transparent titled toolbar. It reads its title through
 * StringResources using the current composer. Its icon button comes from
 * ToolbarComposables.titleToolbarContent, which is one stored lambda instance, so every call
 * passes the same object.
 */
package app.home.ui

import androidx.compose.runtime.Composer
import resources.StringResources
import app.toolbar.ToolbarStyle
import app.toolbar.TitledToolbar
import com.valnodor.mobileapp.R
import kotlin.jvm.functions.Function2

internal object TransparentIconContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Draws the toolbar unless the masked changed flags match and the composer is skipping, in
        // which case the whole group is skipped.
        if ((changed and 11) != 2 || !composer.skipping) {
            // Uses the reviews title, zero for both float arguments,
            // ToolbarStyle.Transparent, and the shared titleToolbarContent in the
            // trailing slot.
            TitledToolbar(
                null,
                StringResources.getString(R.string.common_reviews, composer),
                0.0f,
                0.0f,
                ToolbarStyle.Transparent,
                ToolbarComposables.titleToolbarContent,
                null,
                composer,
                221184,
                77
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
