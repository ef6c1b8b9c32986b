package app.banner2

import app.theme.CustomTheme
import P.N4_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Renders a simple block header followed by composable children.
 *
 * @param blockHeader Header text rendered with the current typography and primary color.
 * @param modifier Not applied; the root column always uses its own padded modifier.
 * @param content Composable children rendered beneath the header.
 */
@Composable
fun BlockHeader(blockHeader: String, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Padding and spacing are fixed here: 16dp around the column and 12dp between the header and
    // each child.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = f_2.a.padding(16.dp)
    ) {

        // Header
        val headerStyle = CustomTheme.typography.title.h2Regular
        N4_2.b(
            blockHeader, null, CustomTheme.colors.text.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            headerStyle, currentComposer, 0, 0, 65530
        )

        // Children are emitted after the header, so they always sit below it.
        content()
    }
}
