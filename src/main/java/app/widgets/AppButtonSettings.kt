/*
 * Holds the size, text style and color choices AppButton works out for one combination of size,
 * style, enabled and loading.
 */
package app.widgets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class AppButtonSettings(
    val minButtonWidth: Dp,
    val buttonHeight: Dp,
    val spinnerSize: Dp,
    val textStyle: TextStyle,
    val textColor: Color,
    val buttonColor: Color,
    val isStrokeColor: Boolean,
    val isBrush: Boolean,
)
