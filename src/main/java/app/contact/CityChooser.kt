package app.contact

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner2.ClickableText
import catalog2.City

/**
 * The profile's city row: the selected city's name (empty while none is chosen); a tap asks for
 * another city.
 */
@Composable
fun CityChooser(
    city: City?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    ClickableText(
        text = city?.name.orEmpty(),
        onClick = onClick,
        modifier = modifier,
    )
}
