/*
 * Compose UI for the cart: a product list screen, a titled horizontal product strip, and a
 * remove-all confirmation footer. ProductListContent reads products, cart data and offers from
 * flows exposed by the ShopActions component and passes them, with its own parameters, to section
 * composables inside one vertical lazy list. The other two composables are stateless layouts that
 * forward clicks to the callbacks they receive.
 */
package app.cart

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cart.main.ShopActions
import catalog2.Product
import catalog2.ProductId
import catalog2.OfferId

// ── Main Product List Screen ──────────────────────────────────────────
@Composable
fun ProductListContent(
    popularProducts: List<Product>,
    cartProductIds: List<ProductId>,
    component: ShopActions,
) {
    val focusManager = LocalFocusManager.current
    // Each collectAsState subscribes for as long as this composable is in the composition, so
    // every new emission recomposes the screen.
    val products by component.productsFlow.collectAsState()
    val cartData by component.cartDataFlow.collectAsState()
    val availableOffers by component.availableOffersFlow.collectAsState()

    Column {
        TopBar(
            style = TopBarStyle.Transparent,
            title = { CartTopBarTitle() },
        )
        // weight(1f) lets the list take the height left under the top bar inside the Column.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                // A tap on the list clears the current focus
                .pointerInput(Unit) {
                    // The tap position is ignored; any tap on the list area runs the action.
                    detectTapGestures(onTap = MenuDismissAction(focusManager))
                },
            contentPadding = PaddingValues(bottom = 8.dp),
        ) {
            // The offers and cart-action sections are always emitted, even when the offer list is
            // empty.
            item {
                AvailableOffersSection(
                    availableOffers = availableOffers,
                    component = component,
                )
            }
            item {
                CartActionsSection(component = component)
            }
            // The popular items come from the parameter, while the catalog products passed along
            // come from the collected flow.
            if (popularProducts.isNotEmpty()) {
                item {
                    PopularProductsSection(
                        component = component,
                        popularProducts = popularProducts,
                        cartProductIds = cartProductIds,
                        products = products,
                    )
                }
            }
            // The cart section is skipped when data is null or has no products; isNullOrEmpty
            // covers both cases.
            val cartProducts = cartData.data?.products
            if (!cartProducts.isNullOrEmpty()) {
                item {
                    CartProductsSection(
                        cartData = cartData,
                        component = component,
                        cartProductIds = cartProductIds,
                        products = products,
                    )
                }
            }
        }
    }
}

// ── Section list ──────────────────────────────────────────────────────

@Composable
fun ProductSectionList(
    modifier: Modifier,
    products: List<Product>,
    offerId: OfferId,
    cartItems: List<ProductId>,
    onItemClick: (Product) -> Unit,
    onItemLongClick: (Product) -> Unit,
    actions: Any,
) {
    // The layout is a 20dp gap, a centered title, a 24dp gap, the horizontal strip and a final
    // 20dp gap.
    Column(modifier) {

        Spacer(Modifier.height(20.dp))
        Text(
            stringResource(id = R.string.popular_products),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            style = TypographyManager.customTypography.titleLarge,
            color = ColorManager.customColors.primaryAccentColor
        )
        Spacer(Modifier.height(24.dp))

        LazyRow {
            // The item callbacks are forwarded through wrapping lambdas, and actions is passed as
            // the swap handler.
            ManualProductsList(
                products = products,
                offerId = offerId,
                cartItems = cartItems,
                onItemClick = { arg -> onItemClick(arg) },
                onItemLongClick = { arg -> onItemLongClick(arg) },
                onSwapProduct = actions
            )
        }
        Spacer(Modifier.height(20.dp))
    }
}

// ── Footer buttons ────────────────────────────────────────────────────

@Composable
fun FooterButtons(
    modifier: Modifier,
    onRemove: () -> Unit,
    onCheckout: () -> Unit
) {
    // Children are centered horizontally, while both buttons still span the full width.
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(20.dp))

        // A null contentDescription marks the icon as decorative for accessibility services.
        Image(
            painter = painterResource(R.drawable.remove),
            contentDescription = null
        )
        Spacer(Modifier.height(20.dp))
        Text(
            stringResource(R.string.all_products_will_be_removed_from_cart),
            textAlign = TextAlign.Center,
            style = TypographyManager.customTypography.textStyle,
            color = ColorManager.customColors.primaryAccentColor
        )
        Spacer(Modifier.height(20.dp))
        Text(
            stringResource(R.string.you_will_not_be_able_to_undo_it),
            textAlign = TextAlign.Center,
            style = TypographyManager.customTypography.bodyLarge,
            color = ColorManager.customColors.primaryAccentColor
        )
        Spacer(Modifier.height(36.dp))
        // The label is uppercased at runtime, whatever casing the string resource has.
        Button(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = R.string.remove).uppercase(),
            onClick = { onRemove() }
        )

        Spacer(Modifier.height(12.dp))
        // Checkout is styled Secondary, which sets it apart from the remove button above, which
        // uses the default style.
        Button(
            text = stringResource(id = R.string.GO_TO_CHECKOUT).uppercase(),
            modifier = Modifier
                .fillMaxWidth(),
            onClick = onCheckout,
            buttonStyle = ButtonStyleType.Secondary
        )
        Spacer(Modifier.height(16.dp))
    }
}
