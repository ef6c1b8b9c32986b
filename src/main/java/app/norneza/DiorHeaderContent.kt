/*
 * Draws the header as a SlotToolbar holding the shared logoToolbar lambda in its second slot.
 */
package app.norneza

import androidx.compose.runtime.Composer
import app.toolbar.SlotToolbar
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.r
import androidx.compose.runtime.w

internal object DiorHeaderContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // With i = 2, masking with 0xb leaves 2, so r() decides whether w() runs; with i = 3 the
        // mask leaves 3 and the toolbar is always drawn.
        if ((i and 0xb) == 2 && composer.r()) {
            composer.w()
        } else {
            SlotToolbar(null, DiorComposables.logoToolbar, null, composer, 48, 5)
        }
    }
}
