/*
 * Box-scoped content that draws one IconButton with null and zero arguments. The group is skipped
 * when the masked changed flags match and the composer is skipping.
 */
package app.webhelp

import androidx.compose.runtime.Composer
import app.banner2.IconButton
import kotlin.jvm.functions.Function3
import androidx.compose.foundation.layout.BoxScope

internal object WebHelpToolbarContent : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        if ((changed and 81) != 16 || !composer.skipping) {
            IconButton (null, 0, 0L, null, null, composer, 0, 31)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
