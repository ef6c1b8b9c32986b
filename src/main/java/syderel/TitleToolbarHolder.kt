package syderel

import androidx.compose.runtime.Composable
import app.banner2.IconButton
import androidx.compose.foundation.layout.BoxScope as LogoScope

object TitleToolbarHolder {
    val titleToolbarContent: @Composable LogoScope.() -> Unit = {
        IconButton()
    }
}
