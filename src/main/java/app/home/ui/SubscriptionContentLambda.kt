/*
 * Acts as a four-argument composable body with two modes. One mode renders a single subscription
 * with the captured component. The other renders a gift taken by index from the captured list.
 * Each constructor fixes the mode, so kind always matches the type of the captured value. Each
 * mode fills in the Compose changed bits for its arguments when the caller left them unset, then
 * either renders or skips to the group end.
 */
package app.home.ui

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import app.cart.giftItem
import catalog2.Subscription
import cart.Cart
import kotlin.jvm.functions.Function4

class SubscriptionContentLambda private constructor(
    // 0: content for a single subscription, otherwise: item of the captured gift list
    private val kind: Int,
    private val captured: Any
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    constructor(component: SubscriptionComponent) : this(0, component)

    constructor(list: List<Cart.Gift>) : this(1, list)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                val subscription = p1 as Subscription
                p2 as Boolean
                val composer = p3 as Composer
                var changed = (p4 as Int)
                // If the subscription's bits are unset, this records 4 when the composer reports
                // it changed, and 2 otherwise.
                if ((changed and 14) == 0) {
                    changed = changed or (if (composer.changed(subscription)) 4 else 2)
                }
                // Rendering is skipped only when the masked bits equal 130 and the composer allows
                // skipping. The flags passed on are shifted left by three and masked with 112.
                if (!((changed and 651) == 130 && composer.skipping)) {
                    SubscriptionContent(
                        captured as SubscriptionComponent,
                        subscription,
                        f_2.c,
                        composer,
                        changed shl 3 and 112
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val item = p1 as A.f_2
                val index = (p2 as Int)
                val composer = p3 as Composer
                var fc = (p4 as Int)
                // Item bits live under mask 6 and index bits under mask 48. Each gets 4 or 32 when
                // changed, and 2 or 16 when not.
                if ((fc and 6) == 0) {
                    fc = fc or (if (composer.changed(item)) 4 else 2)
                }
                if ((fc and 48) == 0) {
                    fc = fc or (if (composer.changed(index)) 32 else 16)
                }
                // Bit 0, and whether the masked bits differ from 146, decide between rendering and
                // skipping.
                if (composer.shouldExecute(fc and 1, (fc and 147) != 146)) {
                    // The gift comes from the captured list by index, not from the item argument.
                    // An index past the end of the list throws.
                    val gift = (captured as List<*>)[index] as Cart.Gift
                    // Opens a replaceable group that is closed right after giftItem, which keeps
                    // the composer's group nesting balanced.
                    composer.startReplaceableGroup(1731529829)
                    giftItem(
                        cartId = null,
                        gift = gift,
                        hideThumbnail = false,
                        composer = composer,
                        stableFlag = 384,
                        defaultsFlag = 1
                    )
                    composer.endReplaceableGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
