/*
 * Restart lambda that recomposes CartBottomSheets.GiftItem with the captured gift when Compose
 * invokes it.
 */
package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import cart.Cart

class GiftItemWrapper(private val gift: Cart.Gift, private val flags: Int) :
    (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // Uses the stored flags and sets their lowest bit. The incoming flags argument is shadowed
        // and ignored.
        val changed = updateChangedFlags(this.flags or 1)
        CartBottomSheets.GiftItem(gift, composer, changed)
    }
}
