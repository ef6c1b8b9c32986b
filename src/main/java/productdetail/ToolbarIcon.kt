/*
 * Supplies a toolbar slot that shows the logo block's media through I4.r_2.a, with a modifier
 * built by f_2.c from 24f; the slot receiver is not read.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.brand2.NorneZaLogoBlock

internal class ToolbarIcon(
   private val icon: NorneZaLogoBlock
): Function3<y.i_2, Composer, Int, Unit> {
    override fun invoke(receiver: y.i_2, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            I4.r_2.a(
                icon.media,
                null,
                androidx.compose.foundation.layout.f_2.c(Modifier, 24f),
                null,
                null,
                composer,
                432,
                1016,
            )
        }
    }
}
