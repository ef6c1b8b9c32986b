package app.error.retry

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.product3.DeliveryInfo.DeliveryType
import app.product3.ProductColor
import app.product3.ProductDetails
import app.product3.ProductSection
import app.product3.ProductSection.Characteristic
import app.product3.ProductSection.Properties
import app.product3.ProductVolume
import app.productdetail.ProductStyle
import app.theme.CustomTheme
import catalog2.OfferId
import coil.compose.AsyncImage
import dev.icerock.moko.resources.compose.localized

/*
 * The small pieces the product page's sections (ProductContentKt) draw: a section row that opens
 * its text, a shade and a volume of the offer, a delivery type's icon and a related product's card.
 */

/** A properties section: its title opens the description. */
@Composable
fun ProductSectionItem(modifier: Modifier, properties: Properties, onPropertyClick: (ProductSection) -> Unit) =
    SectionRow(modifier, properties, onPropertyClick) {
        Text(properties.description, color = CustomTheme.colors.text.primary, style = CustomTheme.typography.body.regular)
    }

/** A characteristics section: its title opens the attribute rows. */
@Composable
fun ProductSectionItem(modifier: Modifier, characteristic: Characteristic, onPropertyClick: (ProductSection) -> Unit) =
    SectionRow(modifier, characteristic, onPropertyClick) {
        characteristic.attributes.forEach {
            Row(Modifier.padding(vertical = 4.dp)) {
                Text(it.title, Modifier.weight(1f), color = CustomTheme.colors.text.secondary, style = CustomTheme.typography.body.regular)
                Text(it.description, Modifier.weight(1f), color = CustomTheme.colors.text.primary, style = CustomTheme.typography.body.regular)
            }
        }
    }

@Composable
private fun SectionRow(
    modifier: Modifier,
    section: ProductSection,
    onPropertyClick: (ProductSection) -> Unit,
    content: @Composable () -> Unit,
) {
    var expanded by remember(section) { mutableStateOf(false) }
    Column(modifier) {
        Row(
            Modifier.fillMaxWidth().clickable { expanded = !expanded; onPropertyClick(section) }.padding(vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(section.title.localized(), Modifier.weight(1f), color = CustomTheme.colors.text.primary, style = CustomTheme.typography.title.small)
            Icon(painterResource(if (expanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down), contentDescription = null)
        }
        if (expanded) content()
    }
}

/** One shade: its swatch, ringed while chosen, greyed while not available. */
@Composable
fun ProductColorItem(color: ProductColor, isSelected: Boolean, onClick: () -> Unit) {
    AsyncImage(
        model = color.colorUrl,
        contentDescription = color.name,
        modifier = Modifier
            .padding(4.dp)
            .size(40.dp)
            .clip(CircleShape)
            .background(if (isSelected) CustomTheme.colors.common.primary else CustomTheme.colors.common.altBackground)
            .padding(if (isSelected) 3.dp else 0.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentScale = ContentScale.Crop,
        alpha = if (color.isAvailable) 1f else 0.4f,
    )
}

/** One volume: its value and price, on the accent background while chosen. */
@Composable
fun ProductVolumeItem(volume: ProductVolume, isSelected: Boolean, style: ProductStyle, onClick: () -> Unit) {
    val colors = CustomTheme.colors
    Column(
        Modifier
            .padding(4.dp)
            .clickable(onClick = onClick)
            .background(if (isSelected) colors.common.altBackground else colors.common.background)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(
            volume.value,
            color = if (volume.isAvailable) colors.text.primary else colors.text.disabled,
            style = when (style) {
                ProductStyle.Normal -> CustomTheme.typography.body.medium
                ProductStyle.Dior -> CustomTheme.typography.title.h8RegularDior
            },
        )
        volume.cost?.let { Text(it.toString(), color = colors.text.secondary, style = CustomTheme.typography.caption.small) }
    }
}

/** The marker of a delivery type: a shop for the reservation, a delivery for the others. */
@Composable
fun DeliveryTypeIcon(type: DeliveryType) {
    val icon = when (type) {
        is DeliveryType.ReserveInStore -> if (type.available) R.drawable.ic_marker_pickup_available else R.drawable.ic_marker_pickup_unavailable
        is DeliveryType.CourierOrPickup, is DeliveryType.Express -> R.drawable.ic_marker_delivery_available
    }
    Icon(painterResource(icon), contentDescription = null, Modifier.size(24.dp))
}

/** A related product: image, brand, name and price; its cart and heart icons act apart from the card. */
@Composable
fun ProductCard(
    product: ProductDetails,
    listTitle: String? = null,
    offerId: OfferId?,
    isInCart: Boolean,
    onClick: () -> Unit,
    onCartIconClick: () -> Unit,
    onFavoriteIconClick: (Boolean) -> Unit,
) {
    val colors = CustomTheme.colors
    Column(Modifier.width(160.dp).clickable(onClick = onClick)) {
        AsyncImage(model = product.images.firstOrNull(), contentDescription = product.name, modifier = Modifier.size(160.dp))
        Spacer(Modifier.height(8.dp))
        Text(product.brand.name.uppercase(), color = colors.text.primary, style = CustomTheme.typography.title.label)
        Text(product.name, color = colors.text.primary, maxLines = 2, style = CustomTheme.typography.body.small)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(product.price.toString(), Modifier.weight(1f), color = colors.text.primary, style = CustomTheme.typography.body.medium)
            Icon(
                painterResource(if (product.isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outline),
                contentDescription = null,
                modifier = Modifier.clickable { onFavoriteIconClick(!product.isFavorite) }.padding(4.dp).size(20.dp),
            )
            Icon(
                painterResource(R.drawable.can_be_added_to_cart_36px),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = onCartIconClick).padding(4.dp).size(20.dp),
                tint = if (isInCart) colors.icon.accent else colors.icon.primary,
            )
        }
    }
}
