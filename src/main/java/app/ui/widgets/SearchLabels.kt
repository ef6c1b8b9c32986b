package app.ui.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import bridge.runComposable

/** The title over a group of the search screen's rows (history, popular queries, hints). */
@Composable
fun SectionLabel(text: String, modifier: Modifier = Modifier) {
    val typography = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    val colors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    Text(text = text, modifier = modifier, style = typography.title.section, color = colors.text.primary)
}

/** SectionLabel for lowered callers; bit 2 of defaults leaves the modifier at its default. */
@JvmName("SectionLabelLowered")
fun SectionLabel(text: String, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
    composer.runComposable { SectionLabel(text, if ((defaults and 2) != 0) Modifier else modifier ?: Modifier) }

/** One tappable row of the search screen: a query, a brand or a history entry. */
@Composable
fun ActionText(label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val typography = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    val colors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    Text(
        text = label,
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
        style = typography.body.regular,
        color = colors.text.primary
    )
}

/** ActionText for lowered callers; bit 4 of defaults leaves the modifier at its default. */
@JvmName("ActionTextLowered")
fun ActionText(changed: Int, defaults: Int, composer: Composer, modifier: Modifier?, label: String, onClick: () -> Unit) =
    composer.runComposable { ActionText(label, onClick, if ((defaults and 4) != 0) Modifier else modifier ?: Modifier) }
