/*
 * Draws one horizontal row: a title, then a thin line that stretches across the leftover width,
 * then content supplied by the caller. The title style and color default to values from the theme
 * locals. The line color comes from the stroke palette of the custom colors. Each of these lookups
 * throws if its local is not provided, so this composable must run inside a tree that supplies
 * them.
 */
@file:JvmName("SectionLayout")

package app.banner2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DividerDefaults
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography

@Composable
fun TitledSection(
    modifier: Modifier = Modifier,
    title: String,
    style: TextStyle = (LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).caption.regular,
    color: Color = (LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.secondary,
    content: @Composable () -> Unit,
) {
    Row(modifier = modifier) {
        Text(
            text = title,
            color = color,
            style = style
        )

        val c: CustomColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")

        val strokeStyle = c.stroke

        val lineColor: Color = strokeStyle.defaultStroke

        // The draw lambda is remembered with lineColor as its key, so drawBehind gets the same
        // instance on every recomposition until the stroke color changes.
        val drawLine = remember<DrawScope.() -> Unit>(lineColor) { { drawRect(color = lineColor) } }

        // Fills the space between the title and the content
        Spacer(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .weight(1f)
                .height(DividerDefaults.Thickness)
                .align(Alignment.CenterVertically)
                .drawBehind(drawLine)
        )

        // The content is placed after the weighted spacer, so it is measured at its own size and
        // sits at the end of the row.
        content()
    }
}
