/*
 * Draws a toolbar IconButton whose color comes from LocalCustomColors: common.primary when
 * darkTheme is true, and common.attention otherwise. The chosen color's raw value is passed on
 * converted to Long. Each branch reads the colors inside its own replaceable group, so switching
 * darkTheme swaps groups rather than reusing one. Drawing is skipped when the masked flags equal
 * 0x10 and the composer is skipping.
 */
package app.catalog.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.banner2.IconButton
import app.theme.LocalCustomColors

class ToolbarIconContent(
    val darkTheme: Boolean
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, ComposerStub: Composer, flags: Int) {
        if ((flags and 0x51) == 0x10 && ComposerStub.skipping) {
            ComposerStub.skipToGroupEnd()
        } else {
            val color = if (darkTheme) {
                ComposerStub.startReplaceableGroup(-1916682867)
                // Throws if no LocalCustomColors value is provided above this point.
                val colors = ComposerStub.consume(LocalCustomColors)
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                val common = colors.common
                ComposerStub.endReplaceableGroup()
                common.primary
            } else {
                ComposerStub.startReplaceableGroup(-1916589588)
                val colors = ComposerStub.consume(LocalCustomColors)
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                val common = colors.common
                ComposerStub.endReplaceableGroup()
                common.attention
            }
            IconButton(
                null,
                0,
                color.value.toLong(),
                null,
                null,
                ComposerStub,
                0,
                27
            )
        }
    }
}
