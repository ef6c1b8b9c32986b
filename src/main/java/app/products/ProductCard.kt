/*
 * Builds one clickable catalog tile for a product: a purchase card, optional swatches, the text
 * details, then either a price or a not-available notice, with a favorite icon pinned to the
 * top-right corner. The content dims to half opacity when the product is unavailable. A non-null
 * replaceToken switches the tile into a replacement mode: tile taps are disabled, and the tile
 * whose offer id equals the token is marked selected. Callbacks receive the product along with the
 * title and subtitle that were passed in, so the caller gets its own context back unchanged.
 */
package app.products

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.catalog.ui4.PurchaseCard
import app.catalog.ui4.swatchPanel as swatches
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import catalog2.OfferId
import norneza.DiorProduct

@Composable
fun ProductCard(
    modifier: Modifier,
    diorProduct: DiorProduct,
    title: String?,
    subtitle: String?,
    replaceToken: OfferId?,
    showPrice: Boolean,
    onProductCardClick: (DiorProduct, String?, String?) -> Unit,
    sizeClick: ((DiorProduct) -> Unit)?,
    onCartClick: (DiorProduct, String?, String?) -> Unit,
) {
    // The drawable is chosen from the favorite flag, and the tint further down follows the same
    // flag.
    val favoriteIcon = if (diorProduct.isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite
    // Tapping the tile works only outside replacement mode, that is, when replaceToken is null.
    val mod = modifier
        .clickable(
            enabled = replaceToken == null,
            onClick = { onProductCardClick(diorProduct, title, subtitle) },
        )
    Box(
        modifier = mod,
        contentAlignment = Alignment.TopStart,
    ) {
        val available = diorProduct.isAvailable
        Box(
            modifier = Modifier.alpha(if (available) 1f else 0.5f),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Enabled requires both no replacement and availability; for example, an available
                // product with a token set shows the cart button but receives enabled false.
                PurchaseCard(
                    diorProduct.image,
                    diorProduct.productId.value.toString(),
                    hasGift = false,
                    nameplates = emptyList(),
                    enabled = replaceToken == null && available,
                    selected = diorProduct.offerId == replaceToken,
                    highlighted = showPrice,
                    showCartButton = available,
                    onClick = { onCartClick(diorProduct, title, subtitle) },
                )
                val colorUrls = diorProduct.gluingInfo.colorUrls
                val volumes = diorProduct.gluingInfo.volumes
                // Swatches are drawn only when there is at least one color URL or volume.
                if (colorUrls.isNotEmpty() || volumes.isNotEmpty()) {
                    swatches(colorUrls, volumes, Modifier.padding(top = 8.dp))
                }

                DetailRow(diorProduct.line.label, diorProduct.type, Modifier.padding(top = 12.dp))
                if (available) {
                    // The same check sets showFrom, so a product with color or volume variants
                    // gets the prefixed price.
                    val s = colorUrls.isNotEmpty() || volumes.isNotEmpty()
                    MinPrice(diorProduct.price, s, Modifier.padding(top = 12.dp))
                } else {
                    // Unavailable products show a secondary-colored notice in place of the price,
                    // with 16dp top padding instead of 12dp.
                    val naTeg = stringResource(R.string.code_not_available)
                    val colors = LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    val typography = LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    Text(
                        naTeg,
                        modifier = Modifier.padding(top = 16.dp),
                        color = colors.text.secondary,
                        style = typography.body.small,
                    )
                }
            }
        }

        // The icon sits in the outer Box, outside the alpha layer, so it is never faded. Its tap
        // calls sizeClick if it is set and otherwise does nothing. The interaction source is
        // remembered so the ripple state survives recomposition.
        val iconModifier = Modifier
            .align(Alignment.TopEnd)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = { sizeClick?.invoke(diorProduct) },
            )
            .padding(8.dp)
        val painter = painterResource(favoriteIcon)
        val tint = if (diorProduct.isFavorite) {
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            colors.icon.accent
        } else {
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            colors.icon.primary
        }
        Icon(
            painter = painter,
            contentDescription = "is favorite",
            modifier = iconModifier,
            tint = tint,
        )
    }
}
