/*
 * Renders a cart summary: a header row with the number of selected products and, when an available
 * gift exists, a dot and the gift count, then a horizontally scrolling row of tiles. CartContent
 * filters out unavailable items once, then passes each product to CartItemCard and each gift to
 * CartItemRow, with Plus as the separator between the two groups. Both tile types are 56dp wide,
 * so products and gifts line up in the shared row.
 */
package app.cart.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cart.Cart
import coil.compose.AsyncImage

@Composable
fun CartContent(cart: Cart, modifier: Modifier = Modifier) {
    // Unavailable items are dropped before anything is shown, so the header's gift count and the
    // gift tiles both use the filtered list. The product count in the header does not use it,
    // since it comes from cart.selectedProductAmount.
    val products = cart.products.filter { it.isAvailable }
    val gifts = cart.gifts.filter { it.isAvailable }
    Row(
        modifier.fillMaxWidth().padding(top = 16.dp)
            .background(Colors.SurfaceDefault).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The same number is passed as the plural quantity and as the format argument, so a value
        // of 3 picks the plural form and is also printed as 3.
        Text(
            text = pluralStringResource(
                strings.selected_products_total_count,
                cart.selectedProductAmount,
                cart.selectedProductAmount,
            ),
            style = Typography.Body,
            color = Colors.TextPrimary,
        )
        Spacer(Modifier.width(4.dp))
        // The header shows the gift count whenever any available gift exists, whatever
        // isSailPlayAvailable is. The tile row below checks both conditions.
        if (gifts.isNotEmpty()) {
            // Dot separating the product count from the gift count
            Box(Modifier.size(4.dp).background(Colors.IconSecondary, CircleShape))
            Spacer(Modifier.width(4.dp))
            Text(
                text = pluralStringResource(strings.gifts_count, gifts.size, gifts.size),
                style = Typography.Body,
                color = Colors.TextPrimary,
            )
            Spacer(Modifier.width(4.dp))
        }
    }
    LazyRow(
        modifier = modifier.fillMaxWidth().background(Colors.SurfaceDefault),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(products) { product -> CartItemCard(product) }
        // The plus separator and gift tiles appear only when at least one available gift exists
        // and isSailPlayAvailable is true. Otherwise the row holds product tiles alone.
        if (gifts.isNotEmpty() && cart.isSailPlayAvailable) {
            item { Plus() }
            items(gifts) { product -> CartItemRow(product) }
        }
    }
}

@Composable
fun CartItemRow(gift: Cart.Gift, modifier: Modifier = Modifier) {
    // The 56dp width matches CartItemCard, so gift and product tiles take equal space in the
    // shared LazyRow.
    Column(Modifier.width(56.dp)) {
        Box(Modifier.size(56.dp)) {
            AsyncImage(
                model = gift.image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().background(Colors.SurfaceDefault),
                contentScale = ContentScale.Inside,
            )
            // The 12dp icon comes after the image inside the Box, so it is drawn on top of it,
            // pinned to the image's top-end corner.
            Image(
                painter = painterResource(Icons.notification),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd).size(12.dp),
            )
        }
        // Every gift gets the same label rather than a price, limited to two centered lines and
        // ellipsized beyond that.
        Text(
            stringResource(strings.free),
            Modifier.fillMaxWidth().padding(top = 4.dp),
            style = Typography.Caption,
            color = Colors.TextPrimary,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
fun CartItemCard(product: Cart.Product, modifier: Modifier = Modifier) {
    Column(modifier = Modifier.width(56.dp)) {
        Box(
            modifier = Modifier.size(56.dp).background(Colors.SurfaceDefault),
            contentAlignment = Alignment.TopStart,
        ) {
            AsyncImage(
                model = product.image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Inside,
            )
            // The quantity badge appears only for amounts above one: an amount of 3 shows "3", and
            // an amount of 1 shows no badge.
            if (product.amount > 1) {
                // Modifier order shapes the badge. The outer 3dp padding keeps it off the tile
                // edge, the circle background is drawn inside that padding, and the inner 4dp
                // horizontal padding widens the pill around the digits.
                Text(
                    product.amount.toString(),
                    Modifier.padding(3.dp)
                        .align(Alignment.BottomEnd)
                        .background(Colors.SurfacePrimary, CircleShape)
                        .padding(horizontal = 4.dp),
                    style = Typography.Badge,
                    color = Colors.TextInverse,
                )
            }
        }
        Text(
            product.price.toString(),
            Modifier.fillMaxWidth().padding(top = 4.dp),
            style = Typography.MicroText,
            color = Colors.TextPrimary,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun Plus() {
    // The column fills the row's height and centers the icon, but the 18dp bottom padding moves
    // that center 9dp above the row's vertical middle.
    Column(
        modifier = Modifier
            .padding(horizontal = 4.dp).padding(bottom = 18.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = rememberVectorPainter(Icons.Plus),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}
