/*
 * Draws one search category as a full-width tappable column: the title, then the subtitle only
 * when it has text. A lowered overload runs it through runComposable and replaces a null modifier
 * with Modifier.
 */
package app.ui.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.search.model.SearchCategory
import app.theme.CustomTheme
import bridge.runComposable

/** One category hint of the search screen: its title over its subtitle (the parent category). */
@Composable
fun CategoryItem(category: SearchCategory, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clickable comes before padding, so the whole padded row, including the vertical space, takes
    // the tap.
    Column(modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp)) {
        Text(category.title, style = CustomTheme.typography.body.regular, color = CustomTheme.colors.text.primary)
        // An empty subtitle draws nothing here, so the row keeps only its title line.
        if (category.subtitle.isNotEmpty()) {
            Text(category.subtitle, style = CustomTheme.typography.caption.small, color = CustomTheme.colors.text.secondary)
        }
    }
}

/** CategoryItem for lowered callers. */
fun CategoryItem(category: SearchCategory, onClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) =
    composer.runComposable { CategoryItem(category, onClick, modifier ?: Modifier) }
