/*
 * Builds a lazy list item that reads the promo code and the loading flag from two Compose states
 * and the error store from the component, then renders PromoCodeInput inside a padded, themed
 * background. Applying a code goes through ButtonActionLambda with the component and the scroll
 * handle. Removing one goes through ClickHandlerReference. Because both states are read inside
 * invoke, a change to either one recomposes this item.
 */
package app.orders.placement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cart.PromoCodeInput
import app.graphics2.BackgroundShapes
import app.productlist.ButtonActionLambda
import app.theme.LocalCustomColors
import catalog.ui.ClickHandlerReference
import cart.PromoCode
import ui.focus.ScrollHandle

/**
 * Lazy list item with the promo code input on the themed background.
 * Throws when no custom colors are provided.
 */
class CheckoutButtonItem(
    private val viewModel: OrderPlacementComponent2,
    private val deliveryState: State<PromoCode?>,
    private val toggleState: State<Boolean>,
    private val pointerState: ScrollHandle,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Composes unless p3 masked with 0b1010001 equals 0b010000 and the composer allows
        // skipping. For example, p3 = 16 masks to 16 and skips when skipping is allowed, while p3
        // = 17 masks to 17 and always composes.
        if ((p3 and 0b1010001) != 0b010000 || !p2.skipping) {
            val cartViewModelProxy = viewModel.errorStore
            val promoCode = deliveryState.value
            val isLoading = toggleState.value
            val modifierPadding2 = Modifier.padding(
                top = 16.dp,
            )
            val brandConfig = p2.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            // Modifier order matters here: the 16.dp top padding sits outside the background,
            // while the horizontal 16.dp padding is inside it and insets the input from the
            // background edges.
            val modifierCheckoutButton = modifierPadding2
                .background(
                    color = brandConfig.colors.invert,
                    shape = BackgroundShapes.Default,
                )
                .padding(
                    horizontal = 16.dp,
                )
            PromoCodeInput(
                modifier = modifierCheckoutButton,
                cartViewModelProxy = cartViewModelProxy,
                promoCode = promoCode,
                isLoading = isLoading,
                onApplyPromoCode = ButtonActionLambda(viewModel, 1, pointerState),
                onRemovePromoCode = ClickHandlerReference(4, viewModel),
                composer = p2,
                repeatValue = 576,
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}
