/*
 * Draws the empty state for the shop list: a centred title in medium title type, with the
 * explanation centred below it in secondary colour.
 */
package widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme

/** The shop list's empty card: a centred title and, under it, the explanation. */
@Composable
fun FlatShopCard(title: String, text: String, modifier: Modifier = Modifier) {
    // The padding comes after the caller's modifier, so it stays inside any size or background the
    // caller sets.
    Column(modifier.padding(16.dp)) {
        // The full width is needed for the centre alignment to centre across the card, not within
        // the text's own width.
        Text(title, Modifier.fillMaxWidth(), style = CustomTheme.typography.title.medium, textAlign = TextAlign.Center)
        Text(text, Modifier.fillMaxWidth().padding(top = 8.dp), color = CustomTheme.colors.text.secondary, style = CustomTheme.typography.body.regular, textAlign = TextAlign.Center)
    }
}
