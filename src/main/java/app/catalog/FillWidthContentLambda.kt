/*
 * Draws the filter main content for its presenter with a fill modifier, or skips the whole group
 * when the change flags mark nothing changed and the composer allows skipping.
 */
package app.catalog

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

class FillWidthContentLambda(
    private val presenter: FilterPresenter,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillModifier: androidx.compose.ui.Modifier = androidx.compose.foundation.layout.f_2.c
            FilterComposables.filterMainContent(
                presenter,
                fillModifier,
                composer,
                0x30,
            )
        }
    }
}
