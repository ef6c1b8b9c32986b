/*
 * Supplies one shared toolbar content lambda that draws an icon button.
 */
package syderel

import androidx.compose.runtime.Composable
import app.banner2.IconButton
import androidx.compose.foundation.layout.BoxScope

object TitleToolbarHolder {
    val titleToolbarContent: @Composable BoxScope.() -> Unit = {
        IconButton()
    }
}
