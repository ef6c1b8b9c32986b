/*
 * Forwards a Banner and its Size to HomeActions.onBannerImpression as a typed two-argument
 * function.
 */
package app.orders.events

import catalog2.Banner
import tech.belbedex.advertisingsdk.creative.domain.model.Size

class ProductFavoriteAdapter(private val receiver: HomeActions) : Function2<Banner, Size, Unit> {
    override fun invoke(p1: Banner, p2: Size) {
        receiver.onBannerImpression(p1, p2)
    }
}
