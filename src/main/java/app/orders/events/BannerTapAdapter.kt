/*
 * Forwards each Banner it receives to HomeActions.onBannerClick, the same way BannerSelectAdapter
 * does.
 */
package app.orders.events

import catalog2.Banner

class BannerTapAdapter(private val receiver: HomeActions) : Function1<Banner, Unit> {
    override fun invoke(p1: Banner) {
        receiver.onBannerClick(p1)
    }

}
