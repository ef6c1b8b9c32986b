/*
 * Renders one product row of a cart list with Jetpack Compose and hands every user gesture back to
 * callbacks supplied by the caller, passing the product or its id. ProductCartItem stacks the row
 * top to bottom: the image with a selection marker beside ProductDetails, then a quantity stepper
 * beside ProductSummary, then an optional store-only notice, an optional selection button and a
 * closing divider. ProductDetails and VolumeLabel take a fade value that they apply to their text,
 * icon and chip colors. No state is kept here, so every value shown comes from the Product passed
 * in on each recomposition.
 */
package app.cart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.banner2.ColorSwatch
import app.banner2.CounterStepper
import cart.main.ProductActionHandler
import cart.main.ProductCardClickHandler
import cart.Cart.Product
import app.catalog.ui4.NameplateSize
import app.catalog.ui4.ProductImage
import com.valnodor.mobileapp.R
import androidx.compose.runtime.currentComposer
import app.theme.getCustomColors
import app.theme.getCustomTypography
import app.widgets.CustomSurface
import catalog2.Nameplate
import app.catalog.ui4.Nameplate as NameplateBadge

/**
 * Builds the whole cart row from one Product. When isDisabledForShipment is true, the stepper is
 * disabled and everything is drawn at half opacity. The card, image and delete clicks stay
 * attached in that case. brandDiscountText is used only on the card-click path. hideDeleteIcon is
 * passed unchanged to ProductDetails.
 */
@Composable
internal fun ProductCartItem(
    product: Product,
    brandDiscountText: String?,
    isDisabledForShipment: Boolean,
    showBonuses: Boolean,
    onDecreaseAmountClick: (Product) -> Unit,
    onIncreaseAmountClick: (Product) -> Unit,
    onDeleteIconClick: ProductActionHandler,
    onProductCardClick: ProductCardClickHandler,
    onSelectionProductsClick: (Product) -> Unit,
    onProductCheckBoxClick: (Product) -> Unit,
    hideDeleteIcon: Boolean,
) {
    // graphicsLayer comes before clickable, so its 0.5 alpha multiplies the drawing of every
    // child, including the colored backgrounds of the notice and the button below.
    Column(
        modifier = (if (isDisabledForShipment) Modifier.graphicsLayer(alpha = 0.5f) else Modifier)
            .clickable {
                // A card tap builds a ProductSubmitAction from the handler, the product and the
                // discount text, then invokes the result straight away.
                ProductSubmitAction(onProductCardClick, product, brandDiscountText)()
            }
    ) {
        Spacer(Modifier.height(20.dp))

        Row {
            // This clickable is nested inside the card's clickable, so a tap on the image goes to
            // onProductCheckBoxClick rather than to the card click.
            Box(
                modifier = Modifier.clickable { onProductCheckBoxClick(product) }
            ) {
                ProductImage(
                    image = product.image,
                    modifier = Modifier.size(100.dp),
                    contentScale = ContentScale.Crop,
                )

                // Because it is declared after the image in a Box with default alignment, the
                // surface is drawn over the image's top-start corner, and its enabled state
                // follows product.isSelected.
                CustomSurface(
                    enabled = product.isSelected,
                    modifier = Modifier
                        .size(16.dp),
                    fillWidth = false,
                )
            }

            Spacer(Modifier.width(16.dp))

            // The handler is wrapped so ProductDetails only gets a no-argument lambda, and the
            // product id is bound here.
            ProductDetails(
                product = product,
                onDeleteIconClick = {
                    onDeleteIconClick(product.productId)
                },
                hideDeleteIcon = hideDeleteIcon
            )
        }

        // IntrinsicSize.Max sets the row height to its tallest child. ProductSummary then fills
        // that height and centers its prices against the stepper.
        Row(modifier = Modifier.height(IntrinsicSize.Max)) {
            // The arguments are positional: the amount as text, an enabled flag that is false when
            // shipment is disabled, then the decrease and increase callbacks, each of which
            // receives the whole product.
            CounterStepper(
                null,
                product.amount.toString(),
                !isDisabledForShipment,
                { onDecreaseAmountClick(product) },
                { onIncreaseAmountClick(product) },
                currentComposer, 0, 1,
            )

            Spacer(Modifier.width(16.dp))

            ProductSummary(
                product = product,
                showBonuses = showBonuses,
                modifier = Modifier.fillMaxHeight(),
            )
        }

        // Store-only products get a notice row whose background is the warning color at 7% alpha,
        // behind an info icon and a text resource.
        if (product.onlyStore) {
            Spacer(Modifier.height(8.dp))

            Row(
                Modifier.fillMaxWidth().background(getCustomColors().fill.warningDisclaimer.copy(alpha = 0.07f))
                    .padding(PaddingValues(horizontal = 16.dp, vertical = 8.dp)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(painterResource(R.drawable.cart_ic_info_outline_24), null, tint = getCustomColors().icon.warningDisclaimer)
                Spacer(Modifier.width(8.dp))
                Text(stringResource(2131951739), color = getCustomColors().text.primary, style = getCustomTypography().body.regular)
            }
        }

        // Button that opens the product selection
        if (product.selectionProductsAvailable) {
            Spacer(Modifier.height(8.dp))

            // The button spans the full width and passes the product to onSelectionProductsClick.
            // Its height comes from the text's 12dp vertical padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelectionProductsClick(product) }
                    .background(getCustomColors().common.primary),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(2131951773),
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = getCustomColors().text.primary,
                    style = getCustomTypography().button.smallButton
                )
            }
        }

        Spacer(Modifier.height(20.dp))

        HorizontalDivider(
            color = getCustomColors().stroke.defaultStroke
        )
    }
}

/**
 * The strokeWidth value is applied as the alpha of the name, description, color name and delete
 * icon tint, and is passed as alpha to the swatch and volume chip. The default of 1f leaves them
 * fully opaque.
 */
@Composable
internal fun ProductDetails(
    product: Product,
    strokeWidth: Float = 1f,
    onDeleteIconClick: () -> Unit,
    hideDeleteIcon: Boolean = false,
) {
    // Only the first nameplate is shown. An empty list yields null, and the name row then uses its
    // no-badge layout.
    val nameplate: Nameplate? = product.nameplates.firstOrNull()

    Box {
        Column {
            Spacer(Modifier.height(8.dp))

            Row(modifier = Modifier.fillMaxWidth()) {
                // With no nameplate, the name fills the row and keeps 32dp of end padding clear of
                // the delete icon corner. With a nameplate, fill=false lets a short name shrink so
                // the badge sits right after it, and the badge takes over the 32dp end padding.
                Text(
                    text = product.name,
                    // The name only fills the row when there is no nameplate beside it
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f, fill = nameplate == null)
                        .padding(end = if (nameplate == null) 32.dp else 0.dp),
                    color = getCustomColors().text.primary.copy(alpha = strokeWidth),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = getCustomTypography().title.h6Medium
                )

                if (nameplate != null) {
                    NameplateBadge(
                        nameplate = nameplate,
                        size = NameplateSize.Small,
                        modifier = Modifier.padding(start = 8.dp, end = 32.dp),
                        maxLines = 1
                    )
                }
            }

            Spacer(Modifier.height(4.dp))

            Text(
                text = product.description,
                modifier = Modifier.padding(end = 32.dp),
                color = getCustomColors().text.primary.copy(alpha = strokeWidth),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = getCustomTypography().body.regular
            )

            Spacer(Modifier.height(8.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                // Each attribute in this row appears only when its value is non-null. Each one
                // carries a trailing spacer, so a missing attribute leaves no gap. The vendor code
                // is shown with the numero sign in front.
                product.vendorCode?.value?.let { article ->
                    Text(
                        text = "\u2116" + article,
                        color = getCustomColors().text.secondary,
                        style = getCustomTypography().caption.small
                    )

                    Spacer(Modifier.width(4.dp))
                }

                // The swatch gets an empty click lambda, so tapping the color does nothing here.
                product.color?.let { color ->
                    ColorSwatch(
                        colorUrl = color.colorUrl,
                        alpha = strokeWidth,
                        size = 16.dp,
                        onColorClick = {}
                    )

                    Spacer(Modifier.width(4.dp))

                    Text(
                        text = color.name,
                        color = getCustomColors().text.primary.copy(alpha = strokeWidth),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = getCustomTypography().caption.small
                    )

                    Spacer(Modifier.width(8.dp))
                }

                // isFavorite=false makes VolumeLabel skip its clickable modifier, so the empty
                // onVolumeClick is never reached from this row.
                product.volume?.let {
                    VolumeLabel(
                        volume = it.value,
                        isFavorite = false,
                        alpha = strokeWidth,
                        onVolumeClick = {}
                    )
                }
            }
        }

        // The icon is a Box sibling declared after the column, so it overlays the column's top-end
        // corner instead of taking layout space.
        if (!hideDeleteIcon)
            Icon(
                painter = painterResource(2131231290),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 8.dp)
                    .clickable(onClick = onDeleteIconClick),
                tint = getCustomColors().icon.secondary.copy(alpha = strokeWidth)
            )
    }
}

/**
 * Shows the price, an optional bonus badge on the same row, and an optional old price underneath.
 * The caller supplies a fill-height modifier, and Arrangement.Center centers this block vertically
 * within it.
 */
@Composable
private fun ProductSummary(
    product: Product,
    showBonuses: Boolean,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center
    ) {
        val colorScheme = getCustomColors().text

        Spacer(Modifier.width(12.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = product.price.toString(),
                color = getCustomColors().text.primary,
                style = getCustomTypography().body.regularBold
            )

            val bonuses = product.bonuses
            // All three conditions must hold for the badge to appear. For example, bonuses with
            // value 0 stay hidden even when showBonuses is true, and a null bonuses value hides
            // the badge whatever the flag says.
            if (bonuses != null && bonuses.value > 0 && showBonuses) {
                Spacer(Modifier.width(4.dp))

                Row(
                    modifier = Modifier
                        .background(getCustomColors().fill.greyMuted, RoundedCornerShape(4.dp))
                        .padding(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The badge text is built from the bonuses object itself through string
                    // interpolation, not from its value field.
                    Text(
                        text = "+$bonuses",
                        modifier = Modifier.padding(top = 2.dp),
                        color = getCustomColors().text.primary,
                        style = getCustomTypography().caption.small
                    )

                    Spacer(Modifier.width(4.dp))

                    Icon(
                        painter = painterResource(2131231295),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp)
                    )
                }
            }
        }

        // The old-price text color is captured into strikeColor before the draw lambda runs. The
        // line is drawn behind the text at mid-height across its full width, so for text 40px tall
        // it runs at y=20 from x=0 to the text width.
        product.oldPrice?.let { oldPrice ->
            val strikeColor = colorScheme.secondary

            Text(
                text = oldPrice.toString(),
                // Strike-through line for the old price
                modifier = Modifier.drawBehind {
                    // 1.dp.toPx() converts inside the draw scope, so the stroke stays one
                    // density-independent pixel thick on any screen density.
                    drawLine(
                        color = strikeColor,
                        start = Offset(0f, size.height / 2),
                        end = Offset(size.width, size.height / 2),
                        strokeWidth = 1.dp.toPx()
                    )
                },
                color = getCustomColors().text.secondary,
                style = getCustomTypography().body.secondary
            )
        }
    }
}

/**
 * Draws a rounded chip with the volume text. The chip responds to taps only when isFavorite is
 * true, and alpha fades both its background and its text.
 */
@Composable
internal fun VolumeLabel(
    volume: String,
    isFavorite: Boolean = true,
    alpha: Float = 1f,
    onVolumeClick: () -> Unit,
) {
    // Modifier order sets the sizes. The outer 2dp padding lies outside both the click area and
    // the background, and the 6dp/4dp padding sits inside the background. For text 20dp wide, the
    // chip is 32dp wide and takes 36dp in total.
    Box(
        modifier = Modifier
            .padding(2.dp)
            .then(
                if (isFavorite) Modifier.clickable { onVolumeClick() }
                else Modifier
            )
            .background(getCustomColors().fill.greyMuted.copy(alpha = alpha), RoundedCornerShape(6.dp))
            .padding(horizontal = 6.dp, vertical = 4.dp)
    ) {
        Text(
            text = volume,
            color = getCustomColors().text.primary.copy(alpha = alpha),
            style = getCustomTypography().tags.smallRegular
        )
    }
}
