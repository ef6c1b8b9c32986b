/*
 * Draws the volume text inside a box with 6dp rounded corners, and picks one of three modifier
 * chains from enabled and backgroundColor. Enabled with no color gives a card with a two-layer
 * outline. Enabled with a color fills the box with that color. Not enabled always uses the plain
 * card. Whether the box takes clicks depends only on selected, so enabled changes the look but not
 * the click handling.
 */
package app.banner2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme

@Composable
fun VolumeButton(
    volume: String,
    enabled: Boolean,
    selected: Boolean = true,
    onVolumeClick: () -> Unit,
    textColor: Color = CustomTheme.colors.text.primary,
    backgroundColor: Color? = null
) {
    // Clip comes first, so the click ripple and every background stay inside the rounded corners.
    // In the outline branch the two 1dp paddings add to the inner 12/8dp, giving 14dp by 10dp in
    // total. That matches the other two branches, so the text sits in the same place in every
    // state.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .then(
                if (enabled && backgroundColor == null) {
                    // Two 1dp outlines drawn around the card background
                    Modifier
                        .clickable(
                            enabled = selected,
                            onClick = onVolumeClick
                        )
                        .background(Color.Black, RoundedCornerShape(6.dp))
                        .padding(1.dp)
                        .background(Color.DarkGray, RoundedCornerShape(6.dp))
                        .padding(1.dp)
                        .background(CustomTheme.colors.common.backgroundCard, RoundedCornerShape(6.dp))
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                } else if (enabled && backgroundColor != null) {
                    // No outline here: the caller's color fills the whole box, and the 14/10dp
                    // padding alone matches the outline branch's total inset.
                    Modifier
                        .clickable(
                            enabled = selected,
                            onClick = onVolumeClick
                        )
                        .background(backgroundColor, RoundedCornerShape(6.dp))
                        .padding(horizontal = 14.dp, vertical = 10.dp)
                } else {
                    // When not enabled, backgroundColor is ignored and the box always gets the
                    // card color.
                    Modifier
                        .clickable(
                            enabled = selected,
                            onClick = onVolumeClick
                        )
                        .background(CustomTheme.colors.common.backgroundCard, RoundedCornerShape(6.dp))
                        .padding(horizontal = 14.dp, vertical = 10.dp)
                }
            )
    ) {
        // When not enabled, textColor is ignored in favour of the primary text color, which is
        // also textColor's default.
        Text(
            text = volume,
            color = if (enabled)
                textColor
            else
                CustomTheme.colors.text.primary,
            style = CustomTheme.typography.title.small
        )
    }
}
