/*
 * Renders the SocialButtons item by passing DeliveryActionReference, ShareActionReference and
 * ClickActionReference, each built over one HomeActions handler, in that order, along with the
 * Composer and 0x0.
 */
package app.orders.events

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.profile.DeliveryActionReference
import app.profile.ShareActionReference
import banner.SocialButtons
import garmelix.ClickActionReference
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class TrailingRenderer(private val handler: HomeActions) :
    Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {
        // When the 0x51 mask leaves 0x10 and p2.r() is true, only p2.w() runs and no references
        // are created.
        if ((p3 and 0x51) == 0x10 && p2.r()) {
            p2.w()
        } else {
            SocialButtons(
                DeliveryActionReference(handler), ShareActionReference(
                    handler
                ), ClickActionReference(handler),
                p2, 0x0
            )
        }
    }
}
