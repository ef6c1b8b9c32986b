package app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import catalog2.Nameplate

/** How a tag is drawn; the brand list draws its nameplates Normal. */
enum class TagItemStyle { Normal }

/** One nameplate as a tag: its name in the tags style, in a thin frame. */
@Composable
fun TagItem(modifier: Modifier = Modifier, state: Nameplate, style: TagItemStyle = TagItemStyle.Normal) {
    Text(
        text = state.name,
        modifier = modifier.border(1.dp, CustomTheme.colors.stroke.defaultStroke).padding(horizontal = 4.dp),
        style = CustomTheme.typography.tags.smallCapsRegular,
        color = CustomTheme.colors.text.primary,
    )
}
