/*
 * Draws nothing: it only skips to the group end when the flags show no change and the composer is
 * skipping.
 */
package app.catalog.urlcomponent

import androidx.compose.runtime.Composer

internal object UrlComponentDefaultsContent : Function2<Composer, Int, Unit> {

    override fun invoke(restartGroup: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && restartGroup.skipping) {
            restartGroup.skipToGroupEnd()
        }
    }
}
