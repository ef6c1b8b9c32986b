/*
 * Shows an empty search result: a full-width image loaded by Coil, then a centered title and two
 * texts placed at the start. The parts are separated by 16 dp, and all text uses the theme's
 * primary text color.
 */
package app.events.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.theme.CustomTheme
import app.theme.background

@Composable
fun SearchEmptyState(modifier: Modifier = Modifier, query: String) {
  Column(
    modifier = modifier
  ) {
    // The query string itself is the image model, and a solid placeholder color fills the slot
    // until it loads. Height follows width at 1.7333333, so a 360 dp wide slot is about 208 dp
    // tall.
    AsyncImage(
      model = query,
      contentDescription = null,
      modifier = Modifier.fillMaxWidth().aspectRatio(1.7333333F),
      placeholder = ColorPainter(CustomTheme.colors.background.placeholder),
      contentScale = ContentScale.FillWidth
    )
    Spacer(Modifier.height(16.dp))
    // Only this title fills the width and centers its text; the two texts below wrap their content
    // and sit at the start of the column.
    Text(
      text = stringResource(2131951953),
      modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
      color = CustomTheme.colors.text.primary,
      textAlign = TextAlign.Center,
      style = CustomTheme.typography.title.large
    )
    Spacer(Modifier.height(16.dp))
    Text(
      text = stringResource(2131951952),
      modifier = Modifier.padding(horizontal = 16.dp),
      color = CustomTheme.colors.text.primary,
      style = CustomTheme.typography.title.small
    )
    Spacer(Modifier.height(16.dp))
    Text(
      text = stringResource(2131951940),
      modifier = Modifier.padding(horizontal = 16.dp),
      color = CustomTheme.colors.text.primary,
      style = CustomTheme.typography.body.medium
    )
  }
}
