/*
 * Adapts a one-argument Banner callback onto HomeActions.onBannerClick and forwards the banner
 * unchanged.
 */
package app.orders.events

import catalog2.Banner

class BannerSelectAdapter(private val receiver: HomeActions) : Function1<Banner, Unit> {
    override fun invoke(p1: Banner) {
        receiver.onBannerClick(p1)
    }
}
