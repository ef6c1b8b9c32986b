/*
 * Draws the web help toolbar, titled from the resource id given at construction and holding
 * WebHelpComposables.toolbarContent. WebHelpContent remembers the title per page.
 */
package app.webhelp

import androidx.compose.runtime.Composer
import resources.StringResources
import app.toolbar.TitledToolbar
import kotlin.jvm.functions.Function2

internal class WebHelpIconContent(private val titleRes: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) != 2 || !composer.skipping) {
            TitledToolbar(null, StringResources.getString(titleRes, composer), 0.0f, 16.0f, null, WebHelpComposables.toolbarContent, null, composer, 199680, 85)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
