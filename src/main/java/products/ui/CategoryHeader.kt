/*
 * Shows the screen's back button over the theme's common background colour, passing taps to the
 * component's onBackClick.
 */
package products.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.products.NorneZaButton
import app.theme.LocalCustomColors

@Composable
internal fun CategoryHeader(
    component: CategoryProductsComponent
) {
    // Throws when LocalCustomColors has no value, so this must be composed inside a theme that
    // provides it.
    val localColors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    NorneZaButton(
        modifier = Modifier.background(
            color = localColors.common.background,
            shape = RectangleShape
        ),
        onButtonClick = component::onBackClick
    )
}
