/*
 * Shows the category title in upper case with the theme's large title style and primary text
 * colour.
 */
package products.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography

@Composable
internal fun CategoryNameText(
    title: State<String>
) {
    // Reads the State here, so the text follows title changes; for example "shoes" is shown as
    // "SHOES".
    val text = title.value.uppercase()
    // Both lookups throw rather than fall back when the theme values are absent.
    val textStyle = LocalTypography.current?.title?.let { title ->
        title.large
    } ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    val color = LocalCustomColors.current?.let { customColors ->
        customColors.text
    }?.let { textColors ->
        textColors.primary
    } ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    Text(
        text = text,
        modifier = Modifier.padding(top = 32.0.dp, bottom = 16.0.dp),
        color = color,
        style = textStyle
    )
}
