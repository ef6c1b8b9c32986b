/*
 * Stateless composables that draw the cart screen from the values they are given and report every
 * tap only through their callbacks. They read colours and text styles from getCustomColors and
 * getCustomTypography. Checkboxes, the promo field and the dialogs never change anything
 * themselves: what they show changes only when the caller passes new values. Only
 * CartOrderLimitDialog reads state of its own, the child of its DialogControl. CartBottomSheets
 * hands its control to BottomSheet.
 */
package cart.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import app.catalog.ui4.ProductCard
import app.ui.BottomSheet
import app.ui.DialogControl
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.ActionButton
import app.theme.getCustomColors
import app.theme.getCustomTypography
import cart.Cart
import cart.PromoCode
import catalog2.Money
import catalog2.Product
import coil.compose.AsyncImage
import dev.icerock.moko.resources.compose.localized

/**
 * The cart screen's pieces (CartMainUi) that no file of the tree holds under any name: the
 * toolbar, a cart line, the promo code field, the empty cart, the checkout bar and the order
 * limit dialog.
 */

/** The title, the select-all box and the clear-cart action. */
@Composable
fun CartToolbar(
    allSelected: Boolean,
    onSelectAllClick: () -> Unit,
    onClearClick: () -> Unit,
) {
    // The title takes the leftover width (weight 1f), which keeps the checkbox at the start and
    // the clear action at the end.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The new checked value is ignored. The box changes only when the caller passes a
        // different allSelected after onSelectAllClick.
        Checkbox(checked = allSelected, onCheckedChange = { onSelectAllClick() })
        Text(
            text = stringResource(R.string.cart_main_title),
            modifier = Modifier.weight(1f),
            color = getCustomColors().text.primary,
            style = getCustomTypography().title.h3Bold,
        )
        // The icon button only reports the tap through onClearClick.
        IconButton(onClick = onClearClick) {
            Icon(painterResource(R.drawable.ic_delete_swipe), contentDescription = null)
        }
    }
}

/**
 * One cart line: selection box, image, name, price, the amount stepper, favourite and delete.
 * An unavailable line or one being removed is dimmed.
 */
@Composable
fun CartProductRow(
    product: Cart.Product,
    isRemoving: Boolean,
    onCheckBoxClick: () -> Unit,
    onDecreaseClick: () -> Unit,
    onIncreaseClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onSelectionClick: () -> Unit,
    onClick: () -> Unit,
) {
    // Colours and typography are read once here and reused for all texts in the row.
    val colors = getCustomColors()
    val typography = getCustomTypography()
    // graphicsLayer comes first, so the whole line, click ripple included, is drawn at half
    // opacity when it is being removed or unavailable. clickable comes before padding, so the
    // padded area also takes taps.
    Column(
        modifier = Modifier
            .graphicsLayer(alpha = if (isRemoving || !product.isAvailable) 0.5f else 1f)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Row(verticalAlignment = Alignment.Top) {
            Checkbox(checked = product.isSelected, onCheckedChange = { onCheckBoxClick() })
            // The image is an 80dp square, cropped to fill it.
            AsyncImage(
                model = product.image,
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.width(12.dp))
            // The text column gets the width left after the checkbox, the 80dp image and the 12dp
            // spacer.
            Column(Modifier.weight(1f)) {
                Text(product.name, color = colors.text.primary, style = typography.body.medium)
                Text(product.description, color = colors.text.secondary, style = typography.body.small)
                // Prices print through Money.toString. The old price shows only when it is
                // non-null.
                Text(product.price.toString(), color = colors.text.primary, style = typography.body.medium)
                product.oldPrice?.let {
                    Text(it.toString(), color = colors.text.tertiary, style = typography.body.small)
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both stepper buttons are disabled while the line is unavailable or being removed.
            // The amount shown is always product.amount as given, so limits such as decreasing
            // from 1 are left to the callbacks.
            IconButton(onClick = onDecreaseClick, enabled = product.isAvailable && !isRemoving) {
                Icon(painterResource(R.drawable.ic_minus), contentDescription = null)
            }
            Text(product.amount.toString(), color = colors.text.primary, style = typography.body.medium)
            IconButton(onClick = onIncreaseClick, enabled = product.isAvailable && !isRemoving) {
                Icon(painterResource(R.drawable.ic_plus), contentDescription = null)
            }
            // The weighted spacer pushes the favourite and delete buttons to the end of the row.
            Spacer(Modifier.weight(1f))
            IconButton(onClick = onFavoriteClick) {
                // The filled heart shows when isFavorite is true. onFavoriteClick gets no
                // argument, so the caller must know the current state.
                Icon(
                    painterResource(if (product.isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite),
                    contentDescription = null,
                )
            }
            // Delete stays enabled for an unavailable line but not while isRemoving, so taps
            // during a removal are ignored.
            IconButton(onClick = onDeleteClick, enabled = !isRemoving) {
                Icon(painterResource(R.drawable.ic_close), contentDescription = null)
            }
        }
        // Lines with picked alternatives open the selection sheet.
        if (product.selectionProductsAvailable) {
            TextButton(onClick = onSelectionClick, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(2131951773), color = colors.text.primary, style = typography.body.medium)
            }
        }
        // Each line ends with a divider in the button stroke colour.
        HorizontalDivider(color = colors.button.stroke)
    }
}

/** The promo code input with apply and clear; a refused code shows the server's message. */
@Composable
fun CartPromocodeField(
    promoCode: PromoCode,
    query: String,
    isUpdating: Boolean,
    onQueryChange: (String?) -> Unit,
    onConfirmClick: () -> Unit,
    onClearClick: () -> Unit,
) {
    val colors = getCustomColors()
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The field is disabled while isUpdating. Every edit goes to onQueryChange as typed,
            // and the shown value stays whatever query the caller passes.
            OutlinedTextField(
                value = query,
                onValueChange = { onQueryChange(it) },
                modifier = Modifier.weight(1f),
                label = { Text(stringResource(R.string.cart_promo_header)) },
                singleLine = true,
                enabled = !isUpdating,
            )
            Spacer(Modifier.width(8.dp))
            // Only a code known to be valid (isValid == true) shows the clear button. A null
            // (unchecked) or false code shows the apply arrow. The arrow is enabled only when the
            // query has non-blank text: for example, "  " keeps it disabled.
            if (promoCode.isValid == true) {
                IconButton(onClick = onClearClick, enabled = !isUpdating) {
                    Icon(painterResource(R.drawable.ic_close), contentDescription = null)
                }
            } else {
                IconButton(onClick = onConfirmClick, enabled = query.isNotBlank() && !isUpdating) {
                    Icon(painterResource(R.drawable.ic_arrow_forward), contentDescription = null)
                }
            }
        }
        // The server error wins over the description. Nothing is shown when the chosen message is
        // empty. An error is coloured negative and a description secondary.
        val message = promoCode.error ?: promoCode.description.localized()
        if (message.isNotEmpty()) {
            Text(
                message,
                color = if (promoCode.error != null) colors.text.negative else colors.text.secondary,
                style = getCustomTypography().body.small,
            )
        }
    }
}

/**
 * The empty cart: a note, a way to the main screen and the products to start with, the viewed ones
 * or else the popular ones; a card opens its product, its cart icon the quick sheet, its heart
 * marks it a favourite in its own list.
 */
@Composable
fun CartRecommendationsTopSection(
    recommendedProducts: List<Product>,
    popularProducts: List<Product>,
    isAuthorized: Boolean,
    onMainClick: () -> Unit,
    onProductClick: (OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    onCartClick: (OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    onViewedFavoriteClick: (ProductId, Boolean) -> Unit,
    onPopularFavoriteClick: (ProductId, Boolean) -> Unit,
) {
    val colors = getCustomColors()
    val typography = getCustomTypography()
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.cart_main_title), color = colors.text.primary, style = typography.title.h3Bold)
        Text(stringResource(R.string.empty_state), color = colors.text.secondary, style = typography.body.regular)
        ActionButton(enabled = true, text = stringResource(R.string.logo), onClick = onMainClick, modifier = Modifier.fillMaxWidth())
        // Viewed products are used when there are any, otherwise popular ones. For example, no
        // viewed and 15 popular products gives the first 10 popular ones after take(10).
        val products = recommendedProducts.ifEmpty { popularProducts }
        if (products.isNotEmpty()) {
            Text(stringResource(R.string.popular_products), color = colors.text.primary, style = typography.body.medium)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Items are keyed by product id, so the list must not hold the same id twice,
                // since lazy-list keys must be unique. Position is the 0-based index as a string.
                // The heart callback is chosen by the same emptiness test as the list, so a viewed
                // card goes to onViewedFavoriteClick.
                itemsIndexed(products.take(10), key = { _, it -> it.productId.value }) { index, product ->
                    ProductCard(
                        modifier = Modifier.width(160.dp),
                        product = product,
                        searchQuery = null,
                        source = null,
                        position = PositionData(index.toString()),
                        sendSelectedOffer = null,
                        cartProductIds = emptyList(),
                        onFavoriteIconClick = if (recommendedProducts.isNotEmpty()) onViewedFavoriteClick else onPopularFavoriteClick,
                        onProductCardClick = onProductClick,
                        onCartIconClick = onCartClick,
                    )
                }
            }
        }
    }
}

/**
 * The bar under the list: the sum to pay and the order button. While the total block is out of
 * sight the button scrolls to it first.
 */
@Composable
fun Checkout(
    modifier: Modifier,
    checkoutSum: Money,
    isTotalVisible: Boolean,
    onToLoginClick: () -> Unit,
    onScrollClick: () -> Unit,
) {
    // The sum takes the leftover width, and the order button sits at the end.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            checkoutSum.toString(),
            modifier = Modifier.weight(1f),
            color = getCustomColors().text.primary,
            style = getCustomTypography().title.h3Bold,
        )
        // If the total is hidden, a tap calls onScrollClick. Once isTotalVisible is true, a tap
        // calls onToLoginClick.
        ActionButton(
            enabled = true,
            text = stringResource(R.string.GO_TO_CHECKOUT),
            onClick = if (isTotalVisible) onToLoginClick else onScrollClick,
            modifier = Modifier,
        )
    }
}

/** Shown while [dialogControl] holds a child: the order is over the shop's limit. */
@Composable
fun CartOrderLimitDialog(
    dialogControl: DialogControl<Unit, Unit>,
    maxOrderLimit: Money?,
) {
    // Collecting the state recomposes on every change. With no active child instance the function
    // returns before drawing anything.
    dialogControl.getState().collectAsState().value.child?.instance ?: return
    // Both a dismiss request and OK call dismiss. A null limit leaves the formatted text with an
    // empty argument.
    AlertDialog(
        onDismissRequest = dialogControl::dismiss,
        confirmButton = {
            TextButton(onClick = dialogControl::dismiss) { Text(stringResource(android.R.string.ok)) }
        },
        text = {
            Text(stringResource(R.string.cart_order_limit_exceeded, maxOrderLimit?.toString().orEmpty()))
        },
    )
}

/**
 * The selection sheet that a cart line opens: the products picked for it, as product cards in two
 * columns, while [dialogControl] holds a child.
 */
@Composable
fun CartBottomSheets(
    dialogControl: DialogControl<Unit, Unit>,
    products: List<Product>,
    selectedItemId: OfferId?,
    cartProductIds: List<ProductId>,
    onProductClick: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    onCartClick: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    onFavoriteClick: (ProductId, Boolean) -> Unit,
    titleRes: Int,
) {
    // skipPartiallyExpanded opens the sheet straight to full height.
    BottomSheet(dialogControl = dialogControl, skipPartiallyExpanded = true) {
        Text(
            stringResource(titleRes),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            color = getCustomColors().text.primary,
            style = getCustomTypography().title.h3Bold,
        )
        // Two fixed columns with 16dp content padding, 12dp between columns and 16dp between rows.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Keys are product ids, so the ids must be unique here too. Every card gets the same
            // selectedItemId and cartProductIds, and its position is its 0-based index.
            itemsIndexed(products, key = { _, it -> it.productId.value }) { index, product ->
                ProductCard(
                    product = product,
                    searchQuery = null,
                    source = null,
                    position = PositionData(index.toString()),
                    sendSelectedOffer = selectedItemId,
                    cartProductIds = cartProductIds,
                    onFavoriteIconClick = onFavoriteClick,
                    onProductCardClick = onProductClick,
                    onCartIconClick = onCartClick,
                )
            }
        }
    }
}
