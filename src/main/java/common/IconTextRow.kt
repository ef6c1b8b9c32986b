/*
 * Lays out an icon and a text in a row, centred vertically with 8 dp between them. By default the
 * text uses the theme's regular body style and primary text colour.
 */
package common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme

/** An icon and a text beside it, as the product page's bonus and delivery rows draw them. */
@Composable
fun IconTextRow(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = CustomTheme.typography.body.regular,
    textColor: Color = CustomTheme.colors.text.primary,
    icon: @Composable () -> Unit,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        icon()
        // The gap is fixed at 8 dp, so a caller can only widen it by padding inside the icon.
        Spacer(Modifier.width(8.dp))
        Text(text, color = textColor, style = textStyle)
    }
}
