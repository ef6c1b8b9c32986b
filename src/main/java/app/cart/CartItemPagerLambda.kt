/*
 * Renders one lazy-list row chosen by mode. Mode 0 draws the cart gift at the given index and
 * skips the work when neither the item scope nor the index changed; any other mode draws an
 * onboarding page. The arguments arrive untyped and are cast, so callers must pass a scope, a
 * numeric index, a Composer and numeric flags.
 */
package app.cart

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import cart.Cart
import app.onboarding2.OnboardingContent

class CartItemPagerLambda(val mode: kotlin.Int, val items: kotlin.collections.List<*>): kotlin.Function4<Any?, Any?, Any?, Any?, kotlin.Unit> {
    override fun invoke(scope: Any?, position: Any?, composerArg: Any?, changedArg: Any?) {
        when (mode) {
            0 -> {
                val itemScope = scope as LazyItemScope
                val index = (position as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Marks which parameters changed since the last composition
                var dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Bits 0x30 carry the index's state; when the caller left them unset, the index is
                // compared with the last composition and marked 32 (changed) or 16 (same).
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                // 146 marks scope and index as unchanged with bit 1 clear, so the row is skipped
                // unless the composer still demands execution.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // The index must be within items and point at a Cart.Gift, or the cast throws.
                    val gift = items[index] as Cart.Gift
                    composer.startReplaceGroup(1730455834)
                    app.cart.cartItem(null, gift, false, composer, 0, 5)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val index = (position as Number).toInt()
                val composer = composerArg as Composer
                app.onboarding3.OnboardingPageItem(items[index] as OnboardingContent, composer, 8)
            }
        }
    }
}
