/*
 * Draws a row of count circular dots in 16dp cells; the one at selectedIndex is filled with
 * colorSelect and ringed in colorNotSelect.
 */
package app.banner2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme

@Composable
fun drawDots(
    count: Int,
    selectedIndex: Int,
    modifier: Modifier,
    spacing: Float = 8f,
    colorNotSelect: Color = CustomTheme.colors.icon.disabled,
    colorSelect: Color = CustomTheme.colors.icon.primary
) {
    Row(modifier = modifier) {
        // A count of zero or less draws nothing, and a selectedIndex outside 0 until count leaves
        // all dots unselected.
        for (index in 0 until count) {
            Box(
                modifier = Modifier
                    .padding(horizontal = (spacing / 2).dp)
                    .size(16.dp)
                    .then(
                        if (index == selectedIndex) Modifier
                            .border(0.3.dp, colorNotSelect, CircleShape)
                        else Modifier
                    )
                    .padding(6.5.dp)
                    .background(color = if (index == selectedIndex) colorSelect else colorNotSelect, shape = CircleShape)
            )
        }
    }
}
