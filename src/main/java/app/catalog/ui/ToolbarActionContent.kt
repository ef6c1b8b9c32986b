/*
 * Shows the brand's logo media as a 28 dp RemoteImage in a toolbar row. brand.logo must be
 * non-null, or the !! throws. Drawing is skipped when the masked flags equal 0x10 and the composer
 * is skipping.
 */
package app.catalog.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.brand2.DetailedBrand
import image.RemoteImage

class ToolbarActionContent(
    val brand: DetailedBrand
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, ComposerStub: Composer, flags: Int) {
        if ((flags and 0x51) == 0x10 && ComposerStub.skipping) {
            ComposerStub.skipToGroupEnd()
        } else {
            RemoteImage(
                brand.logo!!.media,
                null,
                Modifier.size(28.dp),
                null,
                null,
                ComposerStub,
                432,
                1016
            )
        }
    }
}
