/*
 * Draws the loaded brand's logo as a 28 dp remote image with no content description. The state
 * must already hold brand data with a logo, or the non-null assertions throw.
 */
package app.productlist

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.brand2.DetailedBrand
import app.ui.image.AppImage as RemoteImage
import app.ui.utils.LoadableState

internal class ToolbarIconContent(
    private val stateA: State<*>
) {
    @Composable
    operator fun invoke() {
        RemoteImage(
            (stateA.value as LoadableState<DetailedBrand>).data!!.logo!!.url,
            null,
            Modifier.size(28.dp)
        )
    }
}
