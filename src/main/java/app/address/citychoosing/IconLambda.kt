/*
 * Draws the search field's trailing icon: a fixed drawable with no content description, tinted
 * with the theme's disabled icon colour and padded 8dp at the start.
 */
package app.address.citychoosing

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors

@Composable
internal fun IconLambda() {
    val painter = painterResource(2131231370)
    // Throws without an enclosing CustomTheme.
    val colors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.padding(start = 8.dp),
        tint = colors.icon.disabled,
    )
}
