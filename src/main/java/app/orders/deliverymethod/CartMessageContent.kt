package app.orders.deliverymethod

import H0.stringResource
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import app.toolbar.DefaultSlotToolbar
import com.valnodor.mobileapp.Res

/**
 * Toolbar content that switches on whether the cart is empty.
 */
internal class CartMessageContent(
    private val cart: CartComponent2,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0x0B) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (cart.isCartEmpty()) {
                // Each branch has its own replaceable group key. Switching between empty and
                // non-empty therefore replaces the toolbar instead of reusing the other branch's
                // slots.
                composer.startReplaceableGroup(-1243348387)
                // With an empty cart the icon goes in the message slot. The other branch puts a
                // button without an icon in the navigation slot.
                DefaultSlotToolbar(
                    modifier = null,
                    title = stringResource(Res.string.order_placement_text_mocked_no_items, composer),
                    leadingPadding = 0.dp,
                    trailingPadding = 0.dp,
                    style = null,
                    navigationContent = null,
                    messageContent = CartToolbarContent.titleToolbarWithIcon,
                    composer = composer,
                    changed = 0x180000,
                    changed1 = 0x3D
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1243062784)
                DefaultSlotToolbar(
                    modifier = null,
                    title = stringResource(Res.string.order_placement_texts_mocked_two_items, composer),
                    leadingPadding = 0.dp,
                    trailingPadding = 0.dp,
                    style = null,
                    navigationContent = CartToolbarContent.titleToolbarNoIcon,
                    messageContent = null,
                    composer = composer,
                    changed = 0x30000,
                    changed1 = 0x5D
                )
                composer.endReplaceableGroup()
            }
        }
    }
}
