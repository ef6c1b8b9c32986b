package app.banner2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import java.util.Locale

/** A tag's size: Normal tags are 24 dp high, Small ones 16 dp. */
enum class TagStyle { Normal, Small }

/** A tag's outline: the silver (stroke-coloured) border. */
enum class TagBorder { SilverBorder }

/**
 * A tag: its text in caps in a 1 dp outlined box; the colour given is the text's (callers pass
 * the theme's secondary text colour). A null text draws the empty box.
 */
@Composable
fun TagRenderer(
    modifier: Modifier = Modifier,
    tag: String?,
    bgColor: Color,
    textStyle: TagStyle,
    outerBorder: TagBorder,
) {
    val outline = when (outerBorder) {
        TagBorder.SilverBorder -> CustomTheme.colors.stroke.defaultStroke
    }
    Box(modifier.height(if (textStyle == TagStyle.Normal) 24.dp else 16.dp).border(1.dp, outline, RectangleShape)) {
        Text(
            text = tag.orEmpty().uppercase(Locale.ROOT),
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 5.dp),
            color = bgColor,
            style = if (textStyle == TagStyle.Normal) CustomTheme.typography.tags.smallCapsRegular else CustomTheme.typography.tags.ultraSmallCapsRegular,
        )
    }
}
