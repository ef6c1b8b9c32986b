/*
 * Composes one of two toolbar slots, chosen by the constructor used. The scope variant sets kind 0
 * and draws an icon button tinted with goldGradientEnds whose click launches a delayed dismiss.
 * The cart variant sets kind 1 and draws the clear-cart section with the selected amount and the
 * loading flag. The private constructor keeps each kind paired with content and presenter of the
 * types that invoke casts to.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.orders.events.ShopActionsHolder
import app.theme.LocalCustomColors
import cart.ClearCartSection
import cart.Cart
import productdetail.ClickActionReference
import app.banner2.IconButton
import interaction.CartItemAction
import kotlinx.coroutines.CoroutineScope

internal class ToolbarOrItemContent private constructor(
    private val kind: Int,
    private val content: Any,
    private val presenter: Any,
    private val isLoading: MutableState<Boolean>
) : Function3<Any, Composer, Int, Unit> {

    constructor(scope: CoroutineScope, viewModel: ProductDetailsController, isLoading: MutableState<Boolean>) :
        this(0, scope, viewModel, isLoading)

    constructor(cart: Cart, navigator: ShopActionsHolder, isLoading: MutableState<Boolean>) :
        this(1, cart, navigator, isLoading)

    override fun invoke(receiver: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Throws when no CustomColors is provided in the composition, so this slot
                    // needs CustomTheme applied above it.
                    val customColors = composer.consume(LocalCustomColors)
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    val colors = customColors.common
                    IconButton(
                        2131231249,
                        null,
                        colors.goldGradientEnds,
                        null,
                        LaunchEffectAction(
                            content as CoroutineScope,
                            presenter as ProductDetailsController,
                            isLoading,
                            0
                        ),
                        composer,
                        0,
                        10
                    )
                }
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val items = (content as Cart).selectedProductAmount
                    // isLoading is read during composition, so a change to it recomposes the
                    // clear-cart section with the new flag.
                    val loading = isLoading.value
                    val holder = presenter as ShopActionsHolder
                    ClearCartSection(
                        items,
                        ClickActionReference(5, holder),
                        CartItemAction(5, holder),
                        loading,
                        composer,
                        64
                    )
                }
            }
        }
    }
}
