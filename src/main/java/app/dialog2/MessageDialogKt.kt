/*
 * Draws a full-width dialog body on the theme's background: a title in the theme's title style and
 * primary text color, followed by caller-supplied message and button content in an inner padded
 * column. Theme values come from composition locals, and the composable throws if CustomTheme has
 * not provided them.
 */
package app.dialog2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography

@Composable
fun MessageDialog(
    title: String,
    message: @Composable () -> Unit,
    buttonsBlock: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read at the outer level so the background covers the whole dialog, including the 40dp gap
    // above the title that the inner column adds.
    val bg = (LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.background
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(bg)
    ) {
        // Top padding comes before fillMaxWidth and horizontal padding after it, so content sits
        // 24dp in from each side across the full width.
        Column(
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
        ) {
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val textColor = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary
            Text(
                text = title,
                color = textColor,
                style = typography.title.style,
                modifier = Modifier.padding(bottom = 16.dp)
            )

            // The message and buttons are emitted in this order directly under the title, inside
            // the same padded column, so they share its 24dp side insets.
            message()
            buttonsBlock()
        }
    }
}
