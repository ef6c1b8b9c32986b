/*
 * Lays out three social icon buttons in one full-width row, each forwarding its click to the
 * callback in the same parameter position. Equal gaps separate them, and 56 dp of padding above
 * and below sets them apart from neighbouring content.
 */
package banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.widgets.ResourceButton

@Composable
fun SocialButtons(
    onWhatsappClick: () -> Unit,
    onVkClick: () -> Unit,
    onTelegramClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 56.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Icons come from drawable resources, not from the callbacks.
        ResourceButton(R.drawable.ic_whatsapp, onClick = onWhatsappClick)
        ResourceButton(R.drawable.ic_vk, onClick = onVkClick)
        ResourceButton(R.drawable.ic_tg, onClick = onTelegramClick)
    }
}
