/*
 * Draws a settings group as a section-styled title in the theme's primary text colour, with the
 * caller's content under it, all in one column.
 */
package time.serializer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme

/** A settings section: its title over its content. */
@Composable
fun SettingsSection(title: String, content: @Composable () -> Unit) {
    // The 16 dp top padding keeps consecutive sections apart.
    Column(Modifier.padding(top = 16.dp)) {
        Text(title, Modifier.padding(horizontal = 16.dp, vertical = 8.dp), CustomTheme.colors.text.primary, style = CustomTheme.typography.title.section)
        content()
    }
}
