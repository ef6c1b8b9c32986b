/*
 * Holds two ComposableLambda instances that are created once and then shared, so callers reuse the
 * same objects instead of allocating them again. lambda2 draws a titled toolbar whose title text
 * comes from a string resource. Inside that toolbar it places lambda1, which draws an icon from a
 * drawable resource id.
 */
package app.catalog

import androidx.compose.runtime.Composer
import app.functions.Function3
import app.banner2.IconButton as ResourceIcon
import app.toolbar.TitledToolbar as TitleToolbar
import composable.ComposableLambda
import androidx.compose.foundation.layout.BoxScope
import resources.StringResources.stringResource
import androidx.compose.runtime.r
import androidx.compose.runtime.w

object ComposableSingletons {

    @JvmField
    val lambda1: ComposableLambda = ComposableLambda(1966175891, { s: BoxScope, c: Composer, i: Int -> ToolbarIcon.invoke3(s, c, i) }, false)

    @JvmField
    val lambda2: ComposableLambda = ComposableLambda(-1027374810, ToolbarTitle, false)

    /**
     * Skips drawing the icon when the change flags masked with 0x51 equal 16 and r() returns true.
     */
    internal object ToolbarIcon : Function3<BoxScope, Composer, Int, Unit> {

        override fun invoke3(scope: BoxScope, composer: Composer, changed: Int) {
            // skip when nothing changed and the composer allows skipping
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.w()
            } else {
                ResourceIcon(null, 2131231291, 0L, null, null, composer, 0, 29)
            }
        }
    }

    object ToolbarTitle : (Composer, Int) -> Unit {

        override fun invoke(composer: Composer, changed: Int) {
            // skip when nothing changed and the composer allows skipping
            if ((changed and 0xb) == 2 && composer.r()) {
                composer.w()
            } else {
                // lambda1 is handed to TitleToolbar, so the icon is drawn from within this toolbar
                // rather than on its own.
                TitleToolbar(null, stringResource(2131952040, composer), 0.0f, 0.0f, null, null, lambda1, composer, 1572864, 61)
            }
        }
    }
}
