/*
 * Renders a three-line text block for a product: a fixed caption from string resources, the line
 * label in uppercase, and the type below it with extra top spacing. All three lines fill the width
 * and use the primary text color. Each line is cut with an ellipsis at its own limit of 1, 2 and 3
 * lines, so the block's height stays bounded whatever the input length.
 */
package app.products

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme

@Composable
fun DetailRow(line: String, type: String, modifier: Modifier) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(2131952745),
            modifier = Modifier.fillMaxWidth(),
            color = CustomTheme.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CustomTheme.typography.caption.regular,
        )
        // The uppercasing is redone on every recomposition; a label longer than two lines ends in
        // an ellipsis.
        Text(
            text = line.uppercase(),
            modifier = Modifier.fillMaxWidth(),
            color = CustomTheme.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = CustomTheme.typography.title.h6Medium,
        )
        Text(
            text = type,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            color = CustomTheme.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = CustomTheme.typography.body.regular,
        )
    }
}
