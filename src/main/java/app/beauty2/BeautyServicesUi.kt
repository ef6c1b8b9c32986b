/*
 * Draws the screen as a SlotLayout, with the slots' logo toolbar leading and the component's own
 * content beside it.
 */
package app.beauty2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner2.SlotLayout

object BeautyServicesUi {

    @Composable
    fun Render(component: BeautyServicesComponent, modifier: Modifier = Modifier) {
        SlotLayout(
            leadingSlot = BeautyServicesSlots.content,
            content = { BeautyServicesContent(component) }
        )
    }
}
