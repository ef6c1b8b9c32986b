package banner

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.widgets.AppButton
import button.ButtonVariant
import app.theme.CustomColors
import app.theme.AppTypography

/**
 * Stacks title, optional subtitle, a horizontal banner row and a secondary button, centred with
 * 32dp above and below.
 */
@Composable
fun showTitledCarousel(
    title: String,
    subtitle: String?,
    buttonText: String,
    onButtonClick: () -> Unit,
    carouselItems: ArrayList<BannerResponse>,
    onItemClick: (BannerResponse) -> Unit
) {
    Column(
        modifier = Modifier.padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            style = AppTypography.current().headings.heading5,
            color = CustomColors.current().text.action,
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center
        )
        // The spacer sits inside the null check, so a missing subtitle drops both it and its 16dp
        // gap, and the title meets the carousel spacer directly.
        subtitle?.let {
            Spacer(Modifier.height(16.dp))
            Text(
                text = it,
                style = AppTypography.current().tags.medium,
                color = CustomColors.current().text.action,
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.height(16.dp))
        LazyRow(
            modifier = Modifier.animateContentSize(),
            contentPadding = PaddingValues(horizontal = 4.dp)
        ) {
            // Items carry no key, so they are identified by position; animateContentSize animates
            // the row's size as the list changes.
            items(carouselItems) { item ->
                CarouselItem(item = item, onItemClick = onItemClick)
            }
        }
        Spacer(Modifier.height(16.dp))
        // Padding after fillMaxWidth insets the button, leaving it the full width minus 16dp each
        // side.
        AppButton(
            text = buttonText,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            onClick = onButtonClick,
            variant = ButtonVariant.Secondary
        )
    }
}
