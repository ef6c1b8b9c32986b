/*
 * Draws the city confirmation sheet as a centred column: a title with the component's city name
 * filled into a string resource, then a full-width primary button and a secondary one below it.
 * Each button hands its click straight to the component. The sheet holds no state of its own, so
 * what it shows changes only with component.city.
 */
package cityConfirmation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.theme.CustomTheme
import app.widgets.AppButton
import app.widgets.AppButtonStyle

/**
 * The sheet's content: the detected city, confirmed as it is or exchanged for another.
 */
@Composable
fun CityConfirmationBottomSheet(component: CityConfirmationComponent) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The city's name is the format argument of the title string, and the title text is
        // centred as well.
        Text(
            text = stringResource(R.string.city_confirmation_title, component.city.name),
            style = CustomTheme.typography.title.medium,
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center,
        )
        AppButton(
            text = stringResource(R.string.city_confirmation_confirm),
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            onClick = component::onConfirmClick,
        )
        AppButton(
            text = stringResource(R.string.city_confirmation_choose_another),
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            onClick = component::onChooseAnotherCityClick,
            style = AppButtonStyle.Secondary,
        )
    }
}
