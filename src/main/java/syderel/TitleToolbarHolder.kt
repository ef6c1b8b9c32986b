package syderel

import androidx.compose.runtime.Composable
import app.banner2.IconButton
import app.layout.LogoScope

object TitleToolbarHolder {
    val titleToolbarContent: @Composable LogoScope.() -> Unit = {
        IconButton()
    }
}
