package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme

/** A screen's bottom action bar; a pinned bar sits on the theme's background below the content. */
@Composable
fun BottomBar(isPinned: Boolean, content: @Composable () -> Unit) {
    val modifier = if (isPinned) Modifier.background(CustomTheme.colors.common.background) else Modifier
    Box(modifier.fillMaxWidth().padding(16.dp)) { content() }
}
