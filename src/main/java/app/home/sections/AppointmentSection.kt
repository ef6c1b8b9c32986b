/*
 * Shows the appointment block as three stacked elements: a centred heading, a cropped image of the
 * given service, and a primary button that forwards taps to onMakeAppointment. The children are
 * emitted without a wrapping layout, so the caller's container decides how they are arranged.
 * Typography and colours come from composition locals, and an enclosing theme must provide both.
 */
package app.home.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.widgets.AppButton
import app.widgets.ButtonStyle
import coil.compose.AsyncImage
import shop.detail.ShopBeautyService

@Composable
fun AppointmentSection(
    service: ShopBeautyService,
    onMakeAppointment: () -> Unit,
) {
    // A missing typography local throws during composition instead of falling back to default
    // styles.
    val typography = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    Text(
        text = stringResource(R.string.event_appointment),
        style = typography.title.body,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .padding(top = 40.dp)
            .fillMaxWidth(),
    )
    // The primary colour fills the 220dp box behind the image, so it is what shows while no image
    // is drawn there.
    val colors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    AsyncImage(
        model = service.image,
        contentDescription = null,
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .height(220.dp)
            .background(color = colors.common.primary, shape = RectangleShape),
        contentScale = ContentScale.Crop,
    )
    AppButton(
        text = stringResource(R.string.event_header_appointment),
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        onClick = onMakeAppointment,
        style = ButtonStyle.Primary,
    )
}
