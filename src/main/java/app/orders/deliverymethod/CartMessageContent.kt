/*
 * Renders the cart toolbar title as a composable function object. An empty cart shows a no-items
 * title with the truck icon lambda in the actions slot. Otherwise it shows a two-items title with
 * the icon-less lambda in the content slot.
 */
package app.orders.deliverymethod

import H0.stringResource
import androidx.compose.runtime.Composer
import app.toolbar.TitledToolbar
import com.valnodor.mobileapp.Res

internal class CartMessageContent(
    private val cart: CartComponent2,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The mask 0x0B needs bits 0 and 3 clear and bit 1 set; e.g. changed = 0x2 skips while the
        // composer is skipping, and 0x3 does not.
        if ((changed and 0x0B) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // isCartEmpty is read on each composition that is not skipped, so the branch follows
            // the cart state at that moment.
            if (cart.isCartEmpty()) {
                // Each branch sits in its own replaceable group with a distinct key, so switching
                // branches replaces the toolbar instead of reusing the other branch's slots.
                composer.startReplaceableGroup(-1243348387)
                TitledToolbar(
                    modifier = null,
                    title = stringResource(Res.string.order_placement_text_mocked_no_items, composer),
                    startPadding = 0f,
                    endPadding = 0f,
                    mode = null,
                    content = null,
                    actions = CartToolbarContent.titleToolbarWithIcon,
                    composer = composer,
                    changed = 0x180000,
                    defaults = 0x3D
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1243062784)
                TitledToolbar(
                    modifier = null,
                    title = stringResource(Res.string.order_placement_texts_mocked_two_items, composer),
                    startPadding = 0f,
                    endPadding = 0f,
                    mode = null,
                    content = CartToolbarContent.titleToolbarNoIcon,
                    actions = null,
                    composer = composer,
                    changed = 0x30000,
                    defaults = 0x5D
                )
                composer.endReplaceableGroup()
            }
        }
    }
}
