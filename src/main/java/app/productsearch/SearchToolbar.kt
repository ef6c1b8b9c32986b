/*
 * Builds a search-screen toolbar by filling the three slots of AppOverlayToolbar: a parameterless
 * IconButton as content, a centred title with an optional result count as leading, and a search
 * icon as trailing. The trailing icon's click, which calls onSearchButtonClick, is the only
 * interaction this function wires up. Colours and typography come from composition locals, which
 * must be provided or the leading slot throws.
 */
package app.productsearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.IconButton
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.toolbar.AppOverlayToolbar

@Composable
fun SearchToolbar(
    title: String,
    number: Int? = null,
    onSearchButtonClick: () -> Unit,
) {
    AppOverlayToolbar(
        content = {
            IconButton()
        },
        leading = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                val colors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                val typography = LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                Text(
                    text = title,
                    color = colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = typography.title.h6Medium
                )
                // Null hides the count line entirely, while zero still shows it.
                if (number != null) {
                    // number both picks the plural form and is substituted into it; the 4 dp top
                    // padding separates the count from the title above.
                    Text(
                        text = pluralStringResource(R.plurals.n_results, number, number),
                        modifier = Modifier.padding(top = 4.dp),
                        color = colors.text.primary,
                        textAlign = TextAlign.Center,
                        style = typography.caption.regular
                    )
                }
            }
        },
        trailing = {
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = onSearchButtonClick)
            )
        }
    )
}
