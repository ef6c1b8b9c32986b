/*
 * Renders one catalog product as a tappable card: badges, label, price and optional swatches in a
 * column that is dimmed when the product is unavailable, with a favorite toggle in the top-right
 * corner. The card tap and the cart tap both hand the caller the offer id, the cached position,
 * the final price and the favorite and availability flags. Whether a cart offer is passed in
 * decides both whether the card takes taps and what the badge area is told about cart state.
 */
package app.catalog.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.C0_2
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import catalog2.Money
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product

@Composable
fun ProductCard(
    product: Product,
    cachedPositionId: PositionData?,
    cartOfferIds: OfferId?,
    isPriceVisible: Boolean,
    onProductCardClick: (OfferId, PositionData?, Money, Boolean, Boolean) -> Unit,
    onCartIconClick: (OfferId, PositionData?, Money, Boolean, Boolean) -> Unit,
    onFavoriteIconClick: (Long, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once per composition and handed to FavoriteClick along with the product and the
    // callback.
    val feedback = C0_2.l_3.current

    // True exactly when cartOfferIds is null. It gates the card's clickable and, together with
    // availability, the inCart flag below.
    val isInCart = cartOfferIds == null

    // The card itself is only clickable while no cart offer is given.
    Box(
        modifier = modifier
            .clickable(
                isInCart,
                onClick = remember(product, cachedPositionId, onProductCardClick) {
                    {
                        // Sends the offer id, cached position, final price and the current
                        // favorite and availability flags. The surrounding remember keeps this
                        // lambda until product, cachedPositionId or the callback changes.
                        onProductCardClick(
                            product.offerId,
                            cachedPositionId,
                            product.finalPrice,
                            product.isFavorite,
                            product.isAvailable
                        )
                    }
                }
            )
    ) {

        // Dimmed while the product is unavailable.
        Box(
            modifier = Modifier.alpha(if (product.isAvailable) 1f else 0.5f),
            contentAlignment = Alignment.Center,
        ) {

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The product id as a string is the position key here and in the label and price.
                // inCart needs no cart offer and an available product; isOwner compares the given
                // cart offer with this product's offer id.
                ProductBadgesContent(
                    position = product.id.toString(),
                    badges = product.badges,
                    backgroundColor = product.backgroundColor,
                    inCart = isInCart && product.isAvailable,
                    isOwner = cartOfferIds == product.offerId,
                    isPriceVisible = isPriceVisible,
                    isAvailable = product.isAvailable,
                    onCardClick = remember(product, cachedPositionId, onCartIconClick) {
                        {
                            // Passes the same five values as the card tap, but to onCartIconClick,
                            // and is remembered on that callback instead.
                            onCartIconClick(
                                product.offerId,
                                cachedPositionId,
                                product.finalPrice,
                                product.isFavorite,
                                product.isAvailable
                            )
                        }
                    },
                    imageRequestProvider = product.imageRequestProvider
                )

                // Label and price get isPriceVisible fixed to true; only the badge content
                // receives the caller's isPriceVisible.
                ProductLabel(
                    label = product.label,
                    position = product.id.toString(),
                    targetName = product.targetName,
                    isPriceVisible = true
                )

                ProductPriceContent(
                    product.finalPrice,
                    product.finalCurrency,
                    product.id.toString(),
                    null,
                    isPriceVisible = true
                )

                // The row is drawn when either list has entries: no volumes but three colors still
                // shows it. Volumes go in as the primary colors and colors as the secondary ones.
                if (product.swatches.volumes.isNotEmpty() || product.swatches.colors.isNotEmpty()) {
                    ColorRow(
                        primaryColors = product.swatches.volumes,
                        secondaryColors = product.swatches.colors
                    )
                }
            }
        }

        // The icon is a sibling of the dimmed box, not its child, so it stays fully opaque on
        // unavailable products. clickable comes before padding, so the 8 dp padding is part of the
        // tappable area.
        Icon(
            painter = painterResource(
                if (product.isFavorite) {
                    R.drawable.ic_favorite_fill_active
                } else {
                    R.drawable.ic_favorite_fill_default
                },
            ),
            contentDescription = "is favorite",
            tint = if (product.isFavorite) {
                CustomTheme.colors.icons.active
            } else {
                CustomTheme.colors.icons.inactive
            },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = FavoriteClick(product, feedback, onFavoriteIconClick),
                )
                .padding(8.dp),
        )
    }

}

/**
 * Builds a new, unremembered lambda on each recomposition that reports the product id and the
 * inverted favorite flag. A product with isFavorite false produces (id, true).
 */
private fun FavoriteClick(
    product: Product,
    feedback: s0.a_2,
    onFavoriteIconClick: (Long, Boolean) -> Unit
): () -> Unit {
    return {
        onFavoriteIconClick(product.id, !product.isFavorite)
    }
}
