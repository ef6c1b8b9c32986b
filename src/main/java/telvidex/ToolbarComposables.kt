/*
 * Renders a bottom sheet of product details and its cart controls from the flows of one component.
 * TelviDexUi collects each flow as Compose state, builds the cart controls once as movable
 * content, and hands both to TelviDexContent inside CustomBottomSheet. MenuItems switches between
 * two animated rows based on the cart button state. ToolbarTitle shows a centred heading above a
 * loading view.
 */
package telvidex

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.showLoading as LoadingScreen
import app.theme.CustomTheme
import app.ui.CustomBottomSheet
import app.widgets.ButtonStyle
import cart2.CartButtonState

@Composable
fun TelviDexUi(telviDex: TelviDexComponent) {
    // The sheet's state and commands are the presenter side of the same component.
    val component = telviDex as ProductDetailsPresenter
    // Each flow is collected as State. Values that may be null are turned into plain ones further
    // down, with null read as false or 0.
    val productState by component.productDetailsFlow().collectAsState()
    val addInCartState by component.bannerFlow().collectAsState()
    val isAvailableForSale by component.errorFlow().collectAsState()
    val isCalculateCartButtonEnabled by component.loadingFlow().collectAsState()
    val selectedOfferState by component.colorFlow().collectAsState()
    val offersState by component.selectedVolumeFlow().collectAsState()
    val favouriteState by component.quantityFlow().collectAsState()
    val cartCount by component.cartCountFlow().collectAsState()

    // Movable so the cart controls keep their state wherever the content places them.
    val menuItems = remember {
        // The lambda reads the collected states when it composes, so it picks up new values even
        // though remember creates it only once. If addInCartState is still null, it returns early
        // and emits no cart controls.
        movableContentOf {
            MenuItems(
                addInCartState = addInCartState ?: return@movableContentOf,
                cartCount = cartCount ?: 0,
                isAvailableForSale = isAvailableForSale == true,
                isCalculateCartButtonEnabled = isCalculateCartButtonEnabled == true,
                cartAddGoodsClick = component::onLeave,
                productSelectColor = component::closeDetails,
                clickReference = component::setBanner,
            )
        }
    }

    val shouldClearFocus by component.stateFlow().collectAsState()
    val focusManager = LocalFocusManager.current
    // The effect is keyed on the value, so it restarts only when the value changes. Focus is
    // cleared on a change to true, and a change to false or null does nothing.
    LaunchedEffect(shouldClearFocus) {
        if (shouldClearFocus == true) {
            focusManager.clearFocus()
        }
    }

    CustomBottomSheet(
        component.effects(),
        Modifier.padding(top = 20.dp),
        true,
    ) {
        // favouriteState == true turns a null value into false before it is passed on.
        TelviDexContent(
            productState,
            component,
            offersState,
            selectedOfferState,
            favouriteState == true,
            menuItems
        )
    }
}

/**
 * Both rows receive the same state, style and click callback. Only TapRow also gets the count, the
 * calculate flag and the two extra click handlers.
 */
@Composable
fun MenuItems(
    addInCartState: CartButtonState,
    cartCount: Int,
    isAvailableForSale: Boolean,
    isCalculateCartButtonEnabled: Boolean,
    cartAddGoodsClick: () -> Unit,
    productSelectColor: () -> Unit,
    clickReference: (CartButtonState) -> Unit,
) {
    // This flag is rebuilt whenever addInCartState changes. It starts true only for InCart, so
    // NotAvailable and AddInCart both show the first row.
    val hasCartAddGoods = remember(addInCartState) {
        mutableStateOf(addInCartState is CartButtonState.InCart)
    }

    // NotAvailable keeps the Primary style of AddInCart.
    val cartButtonStyle = when (addInCartState) {
        is CartButtonState.AddInCart -> ButtonStyle.Primary
        is CartButtonState.InCart -> ButtonStyle.Secondary
        is CartButtonState.NotAvailable -> ButtonStyle.Primary
    }

    Column {
        // The two rows take opposite conditions, so only one is visible once the animations
        // settle. The Spacer between them stays in place either way.
        AnimatedVisibility(hasCartAddGoods.value.not()) {
            ReceiverClickRow(
                addInCartState,
                isAvailableForSale,
                cartButtonStyle,
                clickReference
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        AnimatedVisibility(hasCartAddGoods.value) {
            TapRow(
                addInCartState,
                isAvailableForSale,
                isCalculateCartButtonEnabled,
                cartButtonStyle,
                cartCount,
                cartAddGoodsClick,
                productSelectColor,
                clickReference
            )
        }
    }
}

@Composable
fun ToolbarTitle() {
    Column {
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 28.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.product_full_title),
            color = CustomTheme.colors.text.primary,
            style = CustomTheme.typography.title.heading,
            textAlign = TextAlign.Center,
        )

        // The height is half the screen height in dp, for example 400.dp on an 800 dp tall screen.
        LoadingScreen(
            modifier = Modifier
                .height((LocalConfiguration.current.screenHeightDp.dp) / 2)
                .fillMaxWidth()
        )
    }
}
