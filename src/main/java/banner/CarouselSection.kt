/*
 * Renders a titled home-screen section: a horizontal strip of image cards with a secondary button
 * beneath it. showTitledCarousel stacks the title, the optional subtitle, the LazyRow and the
 * button in a centered column, and passes each HomeCarouselItem to CarouselItem. A card tap
 * reaches onItemClick as the item's index, while the button calls onButtonClick directly. No state
 * is kept here, so the caller owns the list and all reactions to taps.
 */
package banner

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import app.format.formatDayMonthRu
import coil.compose.AsyncImage
import home.club.HomeCarouselItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.widgets.AppButton
import app.widgets.ButtonStyle
import app.theme.CustomTheme

@Composable
fun showTitledCarousel(
    title: String,
    subtitle: String?,
    buttonText: String,
    onButtonClick: () -> Unit,
    carouselItems: List<HomeCarouselItem>,
    onItemClick: (Int) -> Unit
) {
    Column(
        modifier = Modifier.padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            style = CustomTheme.typography.title.small,
            color = CustomTheme.colors.text.primary,
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center
        )
        // The spacer sits inside the let, so a null subtitle removes both the text and its 16 dp
        // gap instead of leaving an empty space.
        subtitle?.let {
            Spacer(Modifier.height(16.dp))
            Text(
                text = it,
                style = CustomTheme.typography.body.regular,
                color = CustomTheme.colors.text.primary,
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.height(16.dp))
        LazyRow(
            modifier = Modifier.animateContentSize(),
            contentPadding = PaddingValues(horizontal = 4.dp)
        ) {
            // The callback gets the position in carouselItems, not the item itself. The caller
            // must look that position up in the same list it passed in, and after the list changes
            // an index refers to the new order.
            itemsIndexed(carouselItems) { index, item ->
                CarouselItem(item) { onItemClick(index) }
            }
        }
        Spacer(Modifier.height(16.dp))
        AppButton(
            text = buttonText,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            onClick = onButtonClick,
            style = ButtonStyle.Secondary
        )
    }
}

/**
 * One 265 dp card: the image, the end date (empty when there is none), the title and, when
 * present, the description. A tap reports the card; disabled cards take no taps.
 */
@Composable
private fun CarouselItem(item: HomeCarouselItem, onClick: () -> Unit) {
    // clickable comes before padding, so the 8 dp margin is part of the tap area. The fixed 265 dp
    // width also includes that margin, which leaves 249 dp for the content inside.
    Column(Modifier.width(265.dp).clickable(enabled = item.isEnabled, onClick = onClick).padding(8.dp)) {
        // At a width-to-height ratio of 1.2045455, the 249 dp wide image is about 206.7 dp tall.
        // Crop fills that box and cuts off whatever overflows, and the background colour shows
        // wherever no image is drawn.
        AsyncImage(
            model = item.imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().background(CustomTheme.colors.common.background).aspectRatio(1.2045455f),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.height(16.dp))
        // A missing dateTo gives an empty string instead of dropping the Text, so the spacers
        // around it stay in place.
        Text(item.dateTo?.let(::formatDayMonthRu) ?: "", color = CustomTheme.colors.text.secondary, style = CustomTheme.typography.caption.small)
        Spacer(Modifier.height(8.dp))
        Text(item.title, color = CustomTheme.colors.text.primary, style = CustomTheme.typography.title.medium, overflow = TextOverflow.Ellipsis, maxLines = 3)
        Spacer(Modifier.height(12.dp))
        // Unlike the date, a null description skips its Text entirely, which leaves the 12 dp
        // spacer above as the card's last element.
        item.description?.let {
            Text(it, color = CustomTheme.colors.text.primary, style = CustomTheme.typography.body.regular, overflow = TextOverflow.Ellipsis, maxLines = 3)
        }
    }
}
